package com.welbevia.wastickers3.design;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.fragments.LayoutFragment;

public class AppIntroActivity extends com.github.paolorotolo.appintro.a_2 {
    /**
     * Slides are added in this order, layout_slide1 through layout_slide7.
     */
    private void setupSlides() {
        b(true);
        c(LayoutFragment.newInstance(R.layout.layout_slide1));
        c(LayoutFragment.newInstance(R.layout.layout_slide2));
        c(LayoutFragment.newInstance(R.layout.layout_slide3));
        c(LayoutFragment.newInstance(R.layout.layout_slide4));
        c(LayoutFragment.newInstance(R.layout.layout_slide5));
        c(LayoutFragment.newInstance(R.layout.layout_slide6));
        c(LayoutFragment.newInstance(R.layout.layout_slide7));
        r();
    }

    /**
     * Each of these two overrides leaves through onBackPressed once the base call returns.
     */
    @Override
    public void b(Fragment fragment) {
        super.b(fragment);
        onBackPressed();
    }

    @Override
    public void d(Fragment fragment) {
        super.d(fragment);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupSlides();
    }
}
