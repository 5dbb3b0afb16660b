/*
 * Inflates activity_premium_features with data binding and fills in its included toolbar with a
 * fixed title and a click handler on the toolbar's image.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.databinding.CardGridBaseBinding;

/**
 * Premium features screen, opened from the drawer; the toolbar's back closes it.
 */
public class PremiumFeaturesActivity extends AppCompatActivity {

    CardGridBaseBinding binding;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout and returns its binding in one call; the layout must yield a
        // CardGridBaseBinding, or this assignment throws.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_premium_features);

        binding.toolbar.title.setText("Premium Features");
        binding.toolbar.imageView.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
}
