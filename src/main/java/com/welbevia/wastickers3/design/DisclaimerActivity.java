/*
 * Shows a disclaimer screen with two cards, one opening a web page from a string resource and one
 * composing a problem report e-mail, and a toolbar back button; each tap plays a click sound when
 * sound is on. System bars are styled as on the sticker list screen: translucent with a sized
 * spacer on API 19, transparent status bar over a window background on API 21 and later. After a
 * successful remote config fetch, and only when ads are not removed, a single banner is shown from
 * the network named by "ad_network_ls".
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.databinding.PreviewBaseBinding;
import com.welbevia.wastickers3.utils.AppPreferences;

public class DisclaimerActivity extends AppCompatActivity {

    PreviewBaseBinding binding;
    Activity activity;
    AdView facebookBannerAd;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Reads the platform "status_bar_height" dimen by name, returning 0 when the identifier is not
     * found.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 exactly, a view of status bar height is added to the decor view to paint
        // behind the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = getStatusBarHeight(this);

            View view = new View(this);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.getLayoutParams().height = statusHeight;

            ((ViewGroup) window.getDecorView()).addView(view);
            view.setBackground(getResources().getDrawable(2131230881));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(2131230881);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(background);
        }
        // Binding must exist before the KitKat padding and click listeners below; activity is set
        // here for the helpers.
        binding = DataBindingUtil.setContentView(this, 2131558433);
        activity = this;

        // On KitKat frameContainer takes the status bar height so content sits below the bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));

            binding.frameContainer.setLayoutParams(params);
            binding.frameContainer.setVisibility(View.VISIBLE);
        }

        binding.toolbarBinding.title.setText("Disclaimer");
        binding.toolbarBinding.imageView.setOnClickListener(this::onBackClicked);

        // The top card opens the web page and the bottom card opens the report e-mail.
        binding.topCard.setOnClickListener(this::onWebsiteClicked);
        binding.bottomCard.setOnClickListener(this::onReportClicked);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(2132017153);
        loadRemoteConfig();
    }

    private void loadRemoteConfig() {
        // Accepts cached config up to 3600 seconds old; the listener is tied to this activity's
        // lifecycle.
        remoteConfig.fetch(3600L)
                .addOnCompleteListener(this, task -> {
                    onRemoteConfigFetched(task);
                });
    }


    /**
     * Only a successful fetch activates values and shows the banner; there is no interstitial on
     * this screen.
     */
    private void onRemoteConfigFetched(Task<Void> task) {
        if (task.isSuccessful()) {
            remoteConfig.activateFetched();
            if (!AppPreferences.isRemoveAds(activity)) {
                showBannerAd();
            }
        } else {
            Log.d("TAG", "task unsuccess");
        }
    }

    private void showBannerAd() {
        // The com.facebook.ads banner is used only when "ad_network_ls" equals "Facebook" ignoring
        // case and com.facebook.katana is installed; every other case loads the Google banner in
        // binding.adView.
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook")
                && isPackageInstalled("com.facebook.katana")) {
            facebookBannerAd = new AdView(activity, getResources().getString(2131820672), AdSize.BANNER_HEIGHT_50);

            final LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(facebookBannerAd);
            facebookBannerAd.loadAd();
            facebookBannerAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    // The container is revealed only after an ad loads.
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // On a failed load the Google banner is hidden so it takes no space.
                    binding.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * True when PackageManager finds the package, false on NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    private void onReportClicked(View view) {
        playSound(2131755008);
        sendReportEmail();
    }

    private void onWebsiteClicked(View view) {
        playSound(2131755008);
        openWebsite();
    }

    private void onBackClicked(View view) {
        playSound(2131755008);
        onBackPressed();
    }

    /**
     * Plays the resource only when sound is enabled; each call uses a new MediaPlayer that
     * releases itself on completion.
     */
    private void playSound(int resourceId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, resourceId);

            try {
                // A player already reporting playing is stopped, released and replaced before
                // start.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, resourceId);
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception ex) {
                // Any failure, including a null player from MediaPlayer.create, is only printed.
                ex.printStackTrace();
            }
        }
    }

    private void openWebsite() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The URL comes from a string resource and is opened by whatever app handles ACTION_VIEW.
        i.setData(Uri.parse(getResources().getString(2131820742)));
        startActivity(i);
    }

    private void sendReportEmail() {
        Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
        // A bare "mailto:" URI limits matching apps to mail clients, while the recipient and
        // subject travel as extras.
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"reports@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Report a Problem");

        // Checking resolveActivity first avoids ActivityNotFoundException; without a mail app the
        // user gets a toast instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
        else {
            Toast.makeText(activity, "No any mail client found!", Toast.LENGTH_LONG).show();
        }
    }
}
