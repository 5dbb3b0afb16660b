/*
 * Settings screen that wires each row to a click handler, plays a feedback sound through
 * playClickSound when the stored sound preference allows it, then opens the store, a share sheet,
 * a web page, system settings or another activity. onCreate styles the system bars, binds the
 * views, stores this in activity and starts a remote config fetch. Every helper reads activity, so
 * the helpers rely on onCreate having run. Only a successful fetch leads to loadAd, which picks a
 * Facebook or AdMob banner from the fetched "ad_network_ls" value.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.databinding.CardTextBinding;
import com.welbevia.wastickers3.databinding.SettingsBaseBinding;
import com.welbevia.wastickers3.utils.AppPreferences;

public class SettingsActivity extends AppCompatActivity {
	/**
	 * Set to this in onCreate after the layout is bound, and used by the helpers as their Context.
	 */
	Activity activity;
	SettingsBaseBinding binding;
	/**
	 * Assigned only in loadAd's Facebook branch; the AdMob branch uses binding.adView instead.
	 */
	AdView adView;
	private FirebaseRemoteConfig remoteConfig;

	/**
	 * getIdentifier returns 0 when the platform has no "status_bar_height" dimen, so the result
	 * stays 0 and the views sized from it get no height.
	 */
	private int getStatusBarHeight(Activity activity) {
		int result = 0;
		int resourceId =
		        activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = activity.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	private void openBatterySettings( Dialog dialog, View view) {
		playClickSound(R.raw.click);
		dialog.dismiss();
		// ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS exists from API 23 (M); on older versions
		// the dialog only closes, and onCreate hides the battery row there anyway.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
			activity.startActivity(intent);
		}
	}

	private void onPolicyClick( View view) {
		playClickSound(R.raw.click);
		openPolicyUrl();
	}

	/**
	 * Stores the switch state as the sound preference. Because the
	 * preference is saved before playClickSound checks it, switching sound off plays nothing and
	 * switching it on plays the on_off sound.
	 */
	private void onSoundToggled( CompoundButton buttonView, boolean isChecked) {
		AppPreferences.setSoundOn(activity, isChecked);
		playClickSound(R.raw.on_off);
	}

	private void onRemoteConfigFetched( Task<Void> task) {
		// activateFetched makes the fetched values visible to getString, so it must run before
		// loadAd reads "ad_network_ls". A failed fetch only logs and loads no banner.
		if (task.isSuccessful()) {
			remoteConfig.activateFetched();
			if (!AppPreferences.isRemoveAds(activity)) {
				loadAd();
			}
		} else {
			Log.d("TAG", "task unsuccess");
		}
	}

	private boolean isPackageInstalled(String packagename) {
		try {
			// getApplicationInfo throws NameNotFoundException for a package that is not installed,
			// and that becomes false.
			getPackageManager().getApplicationInfo(packagename,0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private void onDialogDismissClick( Dialog dialog, View view) {
		playClickSound(R.raw.click);
		dialog.dismiss();
	}

	private void onTermsClick( View view) {
		playClickSound(R.raw.click);
		openTermsUrl();
	}

	private void playClickSound(int music) {
		// With sound turned off, no player is created at all.
		if (AppPreferences.isSoundOn(activity)) {
			MediaPlayer mp = MediaPlayer.create(activity, music);

			try {
				if (mp.isPlaying()) {
					mp.stop();
					mp.release();
					mp = MediaPlayer.create(activity, music);
				}
				mp.start();
				// The player releases itself when playback ends, so no reference is kept; an
				// exception while starting is printed, and the caller's action still runs
				// afterwards.
				mp.setOnCompletionListener(MediaPlayer::release);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes the dialog on taps on its outer frame; unlike onDialogDismissClick, it plays no
	 * sound.
	 */
	private static void dismissDialog( Dialog dialog, View view) {
		dialog.dismiss();
	}

	private void onDisclaimerClick( View view) {
		playClickSound(R.raw.click);
		Intent intent = new Intent(activity, DisclaimerActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if a DisclaimerActivity is already in the task, every
		// activity above it is finished before it is shown.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void onSupportLinkClick( View view) {
		playClickSound(R.raw.click);
		openSupportWebsite();
	}

	private void onContactUsClick( View view) {
		playClickSound(R.raw.click);
		Intent intent = new Intent(activity, ContactUsActivity.class);
		// Same CLEAR_TOP behaviour as the disclaimer row, applied to ContactUsActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void onFeedbackClick( View view) {
		playClickSound(R.raw.click);
		Intent intent = new Intent(activity, AppFeedbackActivity.class);
		// Same CLEAR_TOP behaviour as the disclaimer row, applied to AppFeedbackActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	private void onBatteryClick( View view) {
		playClickSound(R.raw.click);
		showBatteryDialog();
	}

	private void onShareClick(View view) {
		playClickSound(R.raw.click);
		shareApp();
	}

	private void onRateClick(View view) {
		playClickSound(R.raw.click);
		openAppStore();
	}

	private void onBackClick(View view) {
		playClickSound(R.raw.click);
		onBackPressed();
	}

	private void loadRemoteConfig() {
		// Values cached for less than 3600 seconds (one hour) may be reused without contacting the
		// server. The listener is bound to this activity, so it is removed when the activity
		// stops.
		remoteConfig.fetch(3600L)
				.addOnCompleteListener(this, (task) -> {
					onRemoteConfigFetched(task);
				});
	}

	private void loadAd() {

		{
			// Facebook is chosen only when the value equals "Facebook" ignoring case (for example
			// "facebook") and the com.facebook.katana app is installed. Any other value, or a
			// missing app, falls through to AdMob.
			if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook")
			        && isPackageInstalled("com.facebook.katana")) {
				// The Facebook banner goes into banner_container, which is made visible only once
				// onAdLoaded fires; no failure callback is set here.
				adView = new AdView(activity, getResources().getString(R.string.fan_banner_unit),
				        AdSize.BANNER_HEIGHT_50);
				LinearLayout container = findViewById(R.id.banner_container);
				container.addView(adView);
				adView.loadAd();
				adView.setAdListener(new com.facebook.ads.AbstractAdListener() {
					@Override
					public void onAdLoaded(Ad ad) {
						super.onAdLoaded(ad);
						container.setVisibility(View.VISIBLE);
					}
				});
			} else {
				AdRequest adRequest =
				        new AdRequest.Builder().build();
				binding.adView.loadAd(adRequest);
				// The AdMob banner becomes visible on load and GONE on failure, so a failed ad
				// takes no space.
				binding.adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						binding.adView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
						binding.adView.setVisibility(View.GONE);
					}
				});
			}
		}
	}

	/**
	 * The layout is inflated with no parent (null, false) because the Dialog supplies the window;
	 * setContentView then attaches it.
	 */
	private void showBatteryDialog() {
		CardTextBinding cardTextBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),
		        R.layout.dialog_layout_battery_opt, null, false);
		final Dialog dialog = new Dialog(activity, R.style.ThemeCard);
		dialog.setContentView(cardTextBinding.getRoot());
		dialog.show();

		cardTextBinding.frameLayout.setOnClickListener((view) -> {
			dismissDialog(dialog, view);
		});
		// Passing null still marks the inner container clickable. Taps on the card area are
		// consumed there and do not reach frameLayout, which would close the dialog.
		cardTextBinding.linearContainer.setOnClickListener(null);
		// firstCard closes the dialog with a click sound, while secondCard also opens the battery
		// optimisation settings.
		cardTextBinding.firstCard.setOnClickListener((view) -> {
			onDialogDismissClick(dialog, view);
		});
		cardTextBinding.secondCard.setOnClickListener((view) -> {
			openBatterySettings(dialog, view);
		});
	}

	/* Go to Play Store Page */
	private void openAppStore() {
		// The rated flag is saved before the store opens, so it stays set even if the user leaves
		// the store page at once.
		AppPreferences.setRated(activity, true);

		try {
			Intent openStoreIntent = new Intent(Intent.ACTION_VIEW,
			        Uri.parse("market://details?id=" + activity.getPackageName()));
			startActivity(openStoreIntent);
		} catch (android.content.ActivityNotFoundException exception) {
			Intent marketIntent = new Intent(Intent.ACTION_VIEW,
			        Uri.parse(activity.getResources().getString(R.string.playstore_url)));
			startActivity(marketIntent);
		}
	}

	/* Share Application Link */
	private void shareApp() {
		String shareTitle = "Sharing by " + activity.getResources().getString(R.string.app_name);
		// For example, with sharing_msg "Try this" the text is "Try this", two line breaks, "Click
		// here to install:", one line break, then the playstore_url value.
		String shareText = "" + activity.getResources().getString(R.string.sharing_msg) + "" +
		        "\n\nClick here to install:\n"
		        + activity.getResources().getString(R.string.playstore_url);
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		shareIntent.setType("text/plain");
		startActivity(shareIntent);
	}

	private void openSupportWebsite() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getResources().getString(R.string.website_url)));
		startActivity(intent);
	}

	private void openTermsUrl() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getResources().getString(R.string.terms_url)));
		startActivity(intent);
	}

	private void openPolicyUrl() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(getResources().getString(R.string.privacy_policy_url)));
		startActivity(intent);
	}

	@SuppressLint("SetTextI18n")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only API 19 takes this branch: the status bar becomes translucent, and a View as tall as
		// the status bar, painted with background_gradient, is added to the decor view so the
		// gradient shows behind the bar.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(
			        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
			        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			int statusBarHeight = getStatusBarHeight(this);

			View statusBarTintView = new View(this);
			statusBarTintView.setLayoutParams(
			        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			                ViewGroup.LayoutParams.WRAP_CONTENT));
			statusBarTintView.getLayoutParams().height = statusBarHeight;
			ViewGroup decor = (ViewGroup) window.getDecorView();
			decor.addView(statusBarTintView);
			statusBarTintView.setBackground(getResources().getDrawable(R.drawable.background_gradient));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			Drawable background = getResources().getDrawable(R.drawable.background_gradient);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
			window.setNavigationBarColor(android.graphics.Color.BLACK);
			window.setBackgroundDrawable(background);
		}
		binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
		activity = this;
		// On API 19 the layout's statusBar view is sized to the status bar height and shown, which
		// pushes the content below the translucent bar.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			binding.statusBar.setLayoutParams(
			        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			                getStatusBarHeight(activity)));
			binding.statusBar.setVisibility(View.VISIBLE);
		}
		binding.toolbar.title.setText("Settings");
		binding.toolbar.imageView.setOnClickListener((view) -> {
			onBackClick(view);
		});
		// The checked state is set before the listener is attached, so onSoundToggled does not
		// fire, save the preference or play a sound during setup.
		binding.soundSwitch.setChecked(AppPreferences.isSoundOn(activity));
		binding.soundSwitch.setOnCheckedChangeListener((button, isChecked) -> {
			onSoundToggled(button, isChecked);
		});

		// Matches openBatterySettings, which acts only from API 23, so the row is hidden below it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			binding.battery.setVisibility(View.GONE);
		}
		binding.rate.setOnClickListener((view) -> {
			onRateClick(view);
		});
		binding.share.setOnClickListener((view) -> {
			onShareClick(view);
		});
		binding.battery.setOnClickListener((view) -> {
			onBatteryClick(view);
		});
		binding.contactUs.setOnClickListener((view) -> {
			onContactUsClick(view);
		});
		binding.feedback.setOnClickListener((view) -> {
			onFeedbackClick(view);
		});
		binding.website.setOnClickListener((view) -> {
			onSupportLinkClick(view);
		});
		binding.disclaimer.setOnClickListener((view) -> {
			onDisclaimerClick(view);
		});
		binding.terms.setOnClickListener((view) -> {
			onTermsClick(view);
		});
		binding.privacyPolicy.setOnClickListener((view) -> {
			onPolicyClick(view);
		});

		// remote_config_defaults supplies values until a fetch is activated. loadRemoteConfig runs
		// last, so remoteConfig is already set when its callback uses it.
		remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
				.build();
		remoteConfig.setConfigSettings(configSettings);
		remoteConfig.setDefaults(R.xml.remote_config_defaults);
		loadRemoteConfig();
	}
}
