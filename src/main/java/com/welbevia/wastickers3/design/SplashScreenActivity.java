package com.welbevia.wastickers3.design;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.databinding.EmptyBaseBinding;

public class SplashScreenActivity extends AppCompatActivity {
	Activity activity;
	EmptyBaseBinding binding;
	Handler handler;

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing dashboard in the task and clears the activities
	 * above it. The splash then leaves the back stack.
	 */
	private void openDashboard() {
		Intent intent = new Intent(activity, DashboardActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		handler = null;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
		}
		binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);
		activity = this;
		handler = new Handler();
		// Shows the splash for 2000 ms (2 seconds) before opening the dashboard.
		handler.postDelayed(() -> {
			openDashboard();
		}, 2000);
	}

	// Leaving before the 2 seconds are up drops the pending start of the dashboard.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) handler.removeCallbacksAndMessages(null);
	}
}
