/*
 * Shows an FAQ list screen with a banner ad. onCreate styles the status bar for the running
 * Android version, binds the layout, wires the toolbar back button and builds a list adapter over
 * the shared items list, then starts a Remote Config fetch and the FAQ request, both asynchronous.
 * When the fetch succeeds, the fetched config is activated and a banner ad is loaded, unless the
 * user removed ads; the "ad_network_ls" key picks Facebook or AdMob. The FAQ response is appended
 * to items and the adapter is notified. Failures show an error layout once, guarded by errorShown,
 * and its retry button clears the flag and repeats the request.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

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
import com.welbevia.wastickers3.adapter.HtmlListAdapter;
import com.welbevia.wastickers3.api.FaqListResponse;
import com.welbevia.wastickers3.api.QaItem;
import com.welbevia.wastickers3.databinding.LoadingBaseBinding;
import com.welbevia.wastickers3.network.ApiClient;
import com.welbevia.wastickers3.network.StickerService;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class FAQActivity extends AppCompatActivity {

    AdView adView;
    Activity activity;

    LoadingBaseBinding binding;
    /**
     * The adapter built in onCreate holds this same list, so loadFaqs only appends to it and calls
     * notifyDataSetChanged; the list is never cleared.
     */
    ArrayList<QaItem> items = new ArrayList<>();

    private FirebaseRemoteConfig remoteConfig;

    HtmlListAdapter adapter;

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when no
     * such resource exists, and the method then returns a height of 0.
     */
    private int getStatusBarHeight(Activity activity) {
        int height = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height","dimen","android");
        if (resId > 0) {
            height = activity.getResources().getDimensionPixelSize(resId);
        }
        return height;
    }

    private void onBackClick(View view) {

        playSound(R.raw.click);

        onBackPressed();

    }

    /**
     * Plays only when the sound preference is on. Each call creates its own player, which the
     * completion listener releases, so rapid clicks each hold a player until their sound ends. If
     * create returns null, the NullPointerException is caught and printed, and the click goes on
     * without sound.
     */
    private void playSound(int res){
        if(AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, res);
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, res);
                }
                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void fetchRemoteConfig(){

        // cache expiration in seconds
        remoteConfig.fetch(3600)
                .addOnCompleteListener(FAQActivity.this, this::onFetchComplete);


    }

    /**
     * Activation must come before loadAd so that getString reads the fetched ad network rather
     * than the XML default. If the fetch fails, no banner is loaded at all; the failure is only
     * logged.
     */
    private void onFetchComplete(Task task) {

        if (task.isSuccessful()) {

            remoteConfig.activateFetched();
            if (!AppPreferences.isRemoveAds(activity)) {
                loadAd();
            }
        } else {

            Log.d("TAG", "task unsuccess");

        }

    }

    /**
     * Clears errorShown first so that a repeated failure can show the error layout again. It then
     * hides that layout and shows the spinner while the request runs.
     */
    private void retry(View view) {

        playSound(R.raw.click);

        errorShown = false;

        binding.loadingInclude.errorLayout.setVisibility(View.GONE);
        setLoading(true);
        loadFaqs();

    }

    private void setLoading(boolean show) {
        if(show){
            binding.progressBar.setVisibility(View.VISIBLE);
        }else{
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Facebook is used only when the config value equals "Facebook", ignoring case, and the
     * Facebook app package is installed; every other case uses the AdMob view from the layout. The
     * Facebook container becomes visible only in onAdLoaded. The AdMob view is shown on load and
     * hidden on failure.
     */
    private void loadAd() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")){
            adView =  new AdView(activity, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
            adView.setAdListener(new AbstractAdListener(){
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

        }else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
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
                    binding.adView.setVisibility(View.GONE);
                }
            });

        }
    }

    private boolean isPackageInstalled(String packagename) {
        try {
            // Flags 0 request no extra data; an unknown package throws NameNotFoundException,
            // which becomes false.
            getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * With no network, the error is shown at once and no request is made. A response counts only
     * if its body is non-null and its result is "success", ignoring case. An HTTP error gives a
     * null body, so it follows the same path as a transport failure.
     */
    private void loadFaqs() {
        if(NetworkUtils.isNetworkAvailable(activity)){
            StickerService apiService = ApiClient.createRetrofitWithTimeouts().create(StickerService.class);
            Call<FaqListResponse> call = apiService.getFaqs(getResources().getString(R.string.api_token));
            call.enqueue(new Callback<FaqListResponse>() {
                @Override
                public void onResponse(Call<FaqListResponse> call, Response<FaqListResponse> response) {
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        items.addAll(response.body().getFaqs());
                        adapter.notifyDataSetChanged();
                        setLoading(false);
                    } else {
                        setLoading(false);
                        if(!errorShown) {
                            showError();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FaqListResponse> call, Throwable t) {
                    setLoading(false);
                    if(!errorShown) {
                        showError();
                    }
                }
            });
        }else{
            setLoading(false);
            if(!errorShown) {
                showError();
            }
        }
    }

    /**
     * Keeps showError from running again while the error layout is already up; only retry resets
     * it.
     */
    private boolean errorShown = false;

    @SuppressLint("SetTextI18n")
    public void showError() {

        errorShown = true;
        binding.loadingInclude.errorLayout.setVisibility(View.VISIBLE);
        binding.loadingInclude.retryButton.setOnClickListener(this::retry);

    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat only, the status bar is made translucent and a view the height of the status
        // bar is added to the decor view. That view is painted with the gradient so the bar area
        // matches the theme.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            View statusBarView = new View(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(params);
            statusBarView.getLayoutParams().height = statusBarHeight;
            ViewGroup root = ((ViewGroup) w.getDecorView());
            root.addView(statusBarView);
            statusBarView.setBackground(getResources().getDrawable(R.drawable.gradient_bg));
        } else {
            // On Lollipop and later, the transparent status bar lets the window's gradient
            // background show through behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                Drawable background = getResources().getDrawable(R.drawable.gradient_bg);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.BLACK);
                window.setBackgroundDrawable(background);
            }
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_faq);
        // playSound and loadAd read this field, and both run only after it is set here.
        activity = this;

        // On KitKat, frameContainer is sized to the status bar height and shown, which pushes the
        // content below the translucent bar.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams statusLLP =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
                binding.frameContainer.setLayoutParams(statusLLP);
                binding.frameContainer.setVisibility(View.VISIBLE);
        }


        binding.toolbarBinding.title.setText("FAQ");
        binding.toolbarBinding.imageView.setOnClickListener(this::onBackClick);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        adapter = new HtmlListAdapter(items,activity);
        binding.stickerList.setLayoutManager(linearLayoutManager);
        binding.stickerList.setAdapter(adapter);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(configSettings);
        // These defaults answer getString for any key the fetched config lacks.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        // The fetch and the FAQ request complete independently, so the ad and the list may appear
        // in either order.
        fetchRemoteConfig();

        loadFaqs();
    }
}
