/*
 * Runs the main sticker screen: two tabbed pack lists in a ViewPager, a side drawer that opens the
 * other screens, and dialogs for exit, privacy policy, beta notice and premium purchases. onCreate
 * wires the views and registers a receiver that refreshes a pack once its download finishes. It
 * then starts a Firebase Remote Config fetch, whose success callback picks the ad network and
 * loads ads, and binds the Play billing service, whose connection callback loads prices and
 * restores purchases on a worker thread. The dialogs, the receiver and the ad code share state
 * through fields such as currentTab, selectedPosition, the price strings and the ad objects, and
 * several of those fields stay null or empty until their callbacks have run.
 */
package com.welbevia.wastickers3.design;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.adapter.PackListAdapter;
import com.welbevia.wastickers3.adapter.TabPagerAdapter;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.database.AppState;
import com.welbevia.wastickers3.databinding.ActionBarButtonsBinding;
import com.welbevia.wastickers3.databinding.ButtonsImageBinding;
import com.welbevia.wastickers3.databinding.CardImageBinding;
import com.welbevia.wastickers3.databinding.CardPreviewBinding;
import com.welbevia.wastickers3.databinding.DrawerBaseBinding;
import com.welbevia.wastickers3.databinding.ImageCardBinding;
import com.welbevia.wastickers3.databinding.NativeAdCardsBinding;
import com.welbevia.wastickers3.fragments.StickerListFragment;
import com.welbevia.wastickers3.fragments.TemplatesFragment;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.NetworkUtils;
import com.welbevia.wastickers3.utils.StickerStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are filled by onCreate or by later asynchronous callbacks, so ad objects and
 * billingService can be null whenever a handler runs.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Request codes that onActivityResult uses to tell the sticker purchase from the combo
     * purchase, so the two values must stay distinct.
     */
    private final int purchaseRequestCode = 222, comboRequestCode = 333;
    /**
     * Replaced by every loadNativeAd call. onBackPressed shows it only once isAdLoaded reports
     * true.
     */
    private NativeAd nativeAd;
    /**
     * Stay null until loadBackAd or loadExitAd takes the Facebook branch, which is why the show
     * methods test for null first.
     */
    private InterstitialAd fbBackAd, fbExitAd;
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Used only by showBetaNotice to save the isNoticed flag.
     */
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as this
     * activity.
     */
    private BroadcastReceiver downloadedReceiver;
    /**
     * getFragment(0) and getFragment(1) are cast to StickerListFragment and TemplatesFragment
     * elsewhere in this class, so the page order must match those casts.
     */
    public TabPagerAdapter pagerAdapter;
    ActionBarDrawerToggle drawerToggle;
    /**
     * AdMob interstitials, used whenever ad_network_ls is not "Facebook" or the
     * com.facebook.katana package is missing.
     */
    com.google.android.gms.ads.InterstitialAd adMobBackAd, adMobExitAd;
    private DrawerBaseBinding binding;
    AdView fbBannerAd;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. buyPremium, buyCombo and
     * BillingLoadTask call it without a null check, so they depend on the service being bound.
     */
    IInAppBillingService billingService;
    private Activity activity;
    /**
     * showExitAd sets this to true whenever ads are not removed, even if no interstitial was
     * ready. Nothing in this class sets it back to false.
     */
    public boolean exitAdPending = false;
    /**
     * When true, BillingLoadTask shows a "Purchases restored!" toast if the purchase list it gets
     * back is not empty.
     */
    boolean restoreNotify = false;
    /**
     * Stay empty until BillingLoadTask copies the store prices into them. Until then the upgrade
     * buttons read "Premium Upgrade " with no price after it.
     */
    String premiumPrice = "", comboPrice = "", pendingText = "";
    /**
     * Sent as ITEM_ID_LIST in the SKU details query. Every BillingLoadTask run appends both IDs to
     * it again.
     */
    ArrayList<String> productIds = new ArrayList<>();
    /**
     * selectedPosition is the pack index the download receiver refreshes. currentTab follows
     * onPageSelected and decides which fragment the receiver and the sort button use.
     */
    public int selectedPosition = 0, currentTab = 0;
    private final int permissionRequestCode = 12;
    /**
     * Both permissions must be granted for hasPermissions to return true. They are requested
     * together after the policy is accepted.
     */
    private final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The download receiver filters on this action, so whatever broadcasts a finished download
     * must send exactly this string.
     */
    private String downloadedAction = "com.welbevia.wastickers3.BR_DOWNLOADED";

    /**
     * Binding finishes asynchronously. Prices and restored purchases load only from here, after
     * the service is connected, never straight from onCreate.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            billingService = IInAppBillingService.Stub.asInterface(iBinder);
            loadBillingInfo();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            billingService = null;
        }
    };

    /**
     * Looks the platform dimen up by name. getIdentifier returns 0 when the resource is missing,
     * and in that case the height stays 0.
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
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            binding.drawerLayout.closeDrawers();
        } else {
            NativeAdCardsBinding cbinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_exit_app, null, false);
            Dialog dialog = new Dialog(activity, R.style.AlertDialogCustomPolicy);
            dialog.setContentView(cbinding.getRoot());
            dialog.setCancelable(true);
            dialog.show();

            // If the native ad is not ready, a new load starts, but nothing attaches it to this
            // dialog; a later back press can show it once isAdLoaded is true.
            if (!AppPreferences.isRemoveAds(activity)) {
                if (nativeAd != null && nativeAd.isAdLoaded()) {
                    showNativeAd(nativeAd, cbinding);
                } else {
                    loadNativeAd();
                }
            } else {
                // With ads removed, the ad area is hidden and only the two choice cards remain.
                cbinding.container.setVisibility(View.GONE);
            }

            // Tapping the area outside the cards dismisses the dialog with no sound.
            cbinding.adContainer.setOnClickListener(v -> dismissExitDialog(dialog, v));
            // setOnClickListener makes the view clickable even with a null listener, so taps on
            // this card are consumed and do not fall through to the dismissing container. The
            // other dialogs use the same pattern.
            cbinding.tertiaryCard.setOnClickListener(null);
            cbinding.primaryCard.setOnClickListener(v -> cancelExit(dialog, v));
            cbinding.secondaryCard.setOnClickListener(v -> exitApp(dialog, v));
        }
    }

    /**
     * Static because it needs no activity state. The view argument is only there to fit the click
     * lambda.
     */
    private static void dismissExitDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void cancelExit(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
    }

    /**
     * The home intent is started before System.exit(0) kills the process, so the launcher comes to
     * the front instead of a blank screen.
     */
    private void exitApp(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        System.exit(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KitKat has no status bar colour, so a view of the bar's height is drawn under it
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            // The translucent flag lets the content reach under the status bar. The view added to
            // the decor view paints mainbg over exactly that gap.
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusHeight = getStatusBarHeight(this);
            View statusBarView = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            statusBarView.setLayoutParams(layoutParams);
            statusBarView.getLayoutParams().height = statusHeight;
            ((ViewGroup) w.getDecorView()).addView(statusBarView);
            statusBarView.setBackground(getResources().getDrawable(R.drawable.mainbg));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.mainbg);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.TRANSPARENT);
            w.setNavigationBarColor(Color.BLACK);
            w.setBackgroundDrawable(background);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard);
        activity = this;
        // Private preferences file "MP" holds the isPolicyAccepted and isNoticed flags that this
        // activity reads and writes.
        prefs = getSharedPreferences("MP", MODE_PRIVATE);

        // On KitKat a spacer frame the height of the status bar is shown in the app bar, so the
        // toolbar starts below the translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.appBarDashboard.frameLayout.setLayoutParams(lp);
            binding.appBarDashboard.frameLayout.setVisibility(View.VISIBLE);
        }

        drawerToggle = new ActionBarDrawerToggle(activity, binding.drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toggle match the drawer's current open or closed state.
        drawerToggle.syncState();

        // Title order must match the fragment order that the receiver and onSortClicked assume:
        // index 0 is the sticker list and index 1 is templates.
        ArrayList<String> pageTitles = new ArrayList<>();
        pageTitles.add("Love");
        pageTitles.add("Other");

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), pageTitles);
        // There are only two pages, so a limit of 2 keeps both fragments alive while the other tab
        // is visible.
        binding.appBarDashboard.viewPager.setOffscreenPageLimit(2);
        binding.appBarDashboard.viewPager.setAdapter(pagerAdapter);
        binding.appBarDashboard.tabLayout.setupWithViewPager(binding.appBarDashboard.viewPager);
        binding.appBarDashboard.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                currentTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Opens the drawer at GravityCompat.END, the same side onBackPressed checks before it
        // closes drawers.
        binding.appBarDashboard.menuButton.setOnClickListener(this::toggleEndDrawer);

        // The drawer bindings are named differently from what they open, and the handler sets the
        // destination: menuPrivacy opens the created list, menuShare opens premium features,
        // menuRate opens the FAQ, menuAbout opens the intro and menuFeedback opens settings.
        binding.menuStickers.setOnClickListener(this::openCreatePack);
        binding.menuPrivacy.setOnClickListener(this::openCreatedList);

        // refreshButton opens the sort dialog of the visible tab, not a refresh.
        binding.appBarDashboard.refreshButton.setOnClickListener(this::onSortClicked);
        binding.menuShare.setOnClickListener(this::openPremiumFeatures);
        binding.menuRate.setOnClickListener(this::openFaq);
        binding.menuAbout.setOnClickListener(this::openAppIntro);
        binding.menuFeedback.setOnClickListener(this::openSettings);

        // Refreshes the selected pack in the visible tab once its download has finished
        downloadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Does nothing unless the intent carries Downloaded=true and the visible tab's
                // fragment already has an adapter. Example: on tab 1 with Downloaded=true,
                // TemplatesFragment's adapter gets refreshPack(selectedPosition). Any tab index
                // other than 0 or 1 returns at once.
                if (intent != null) {
                    PackListAdapter packAdapter;
                    if (currentTab == 0) {
                        StickerListFragment fragment = (StickerListFragment) pagerAdapter.getFragment(0);
                        if (fragment.adapter != null && intent.getBooleanExtra("Downloaded", false)) {
                            packAdapter = ((StickerListFragment) pagerAdapter.getFragment(0)).adapter;
                        } else {
                            return;
                        }
                    } else if (currentTab == 1) {
                        TemplatesFragment fragment = (TemplatesFragment) pagerAdapter.getFragment(1);
                        if (fragment.adapter != null && intent.getBooleanExtra("Downloaded", false)) {
                            packAdapter = ((TemplatesFragment) pagerAdapter.getFragment(1)).adapter;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                    packAdapter.refreshPack(selectedPosition);
                }
            }
        };
        registerReceiver(downloadedReceiver, new IntentFilter(downloadedAction));

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Default settings. The cache lifetime is passed to fetch instead of being set here.
        FirebaseRemoteConfigSettings setting = new FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(setting);
        // The XML defaults answer getString until fetched values are activated.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        fetchRemoteConfig();

        // The intent is pinned to the com.android.vending package, and BIND_AUTO_CREATE starts the
        // billing service if it is not already running.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);

        // The policy dialog appears only when the policy is unaccepted and at least one permission
        // is missing. Below API 23 hasPermissions always returns true, so the dialog never shows
        // there.
        if (!prefs.getBoolean("isPolicyAccepted", false)) {
            if (!hasPermissions(activity, permissions))
                showPolicyDialog();
        }
    }

    /**
     * Dismisses the dialog, saves acceptance with apply, then asks only if a permission is still
     * missing, using request code 12. No permission result handler appears in this class.
     */
    private void acceptPolicyAndRequestPermissions(Dialog dialog, View v) {
        dialog.dismiss();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isPolicyAccepted", true);
        editor.apply();
        if (!hasPermissions(activity, permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, permissionRequestCode);
        }
    }

    /**
     * Records acceptance without asking for permissions, so the policy dialog will not return on
     * the next launch.
     */
    private void acceptPolicy(Dialog dialog, View v) {
        dialog.dismiss();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isPolicyAccepted", true);
        editor.apply();
    }

    /**
     * Returns true below API 23 or when the context or array is null. Otherwise it returns false
     * at the first permission not granted. Example: camera granted but storage denied gives false.
     */
    private boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before showBackAd runs, so one pending request shows at most one
        // back ad, even if nothing was loaded to show.
        if (AppState.backAdPending) {
            AppState.backAdPending = false;
            showBackAd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both teardown calls share one try block and any exception is discarded.
        try {
            unbindService(billingConnection);
            unregisterReceiver(downloadedReceiver);
        } catch (Exception ignored) {

        }
    }

    private void fetchRemoteConfig() {
        // 3600 is the cache lifetime in seconds: values fetched less than an hour ago are reused
        // instead of fetched again. Passing this as the listener's activity detaches the callback
        // when the activity stops.
        remoteConfig.fetch(3600).addOnCompleteListener(this, this::onRemoteConfigFetched);
    }

    private void onRemoteConfigFetched(Task<Void> task) {
        if (task.isSuccessful()) {
            // Fetched values stay invisible to getString until activated, so this must come before
            // every read below.
            remoteConfig.activateFetched();

            // Shows at most once per install, because showBetaNotice saves isNoticed=true when it
            // opens.
            if (!prefs.getBoolean("isNoticed", false) && remoteConfig.getString("beta_notice").equalsIgnoreCase("true")) {
                showBetaNotice();
            }

            AppState.viewMoreLink = remoteConfig.getString("view_more_link");

            // Any value other than "true", in any case, opens NewAppActivity with the
            // new_app_link_ls link. This activity is not finished and stays underneath.
            if (!remoteConfig.getString("app_status_ls").equalsIgnoreCase("true")) {
                Intent i = new Intent(activity, NewAppActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("AppLink", remoteConfig.getString("new_app_link_ls"));
                startActivity(i);
            }

            // Ads load only after a successful fetch and only while ads are not removed. A failed
            // fetch leaves this session with no banner, native or exit ad.
            if (!AppPreferences.isRemoveAds(activity)) {
                loadBannerAd();
                loadNativeAd();
                loadExitAd();
            }

            Log.i("AdNetwork>>>", remoteConfig.getString("ad_network_ls"));
        } else {
            Log.d("AdNetwork>>>", "task unsuccess");
        }
    }

    private void loadBannerAd() {
        // The Facebook banner is used only when remote config names Facebook and the
        // com.facebook.katana package is installed. Every other case falls back to the AdMob view
        // in the layout.
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")) {
            fbBannerAd = new AdView(activity, getResources().getString(R.string.fb_banner_id), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();
            fbBannerAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    // The banner container becomes visible only after an ad has loaded, so a
                    // failed load leaves no empty strip.
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        } else {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            binding.appBarDashboard.adView.loadAd(adRequest);
            binding.appBarDashboard.adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.appBarDashboard.adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    binding.appBarDashboard.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void loadNativeAd() {
        // Checks only that the package is installed and ignores ad_network_ls, so the exit
        // dialog's native ad always comes from Facebook.
        if (isPackageInstalled("com.facebook.katana")) {
            nativeAd = new NativeAd(activity, getResources().getString(R.string.fb_native_id));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("NAtiveAd>>>", error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }
            });
            // MediaCacheFlag.ALL asks the SDK to cache the ad's media before reporting it loaded.
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    private void loadExitAd() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")) {
            try {
                fbExitAd = new InterstitialAd(activity, getResources().getString(R.string.fb_exit_id));
                fbExitAd.loadAd();
                fbExitAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        // Loads a fresh exit ad after each dismissal so a later showExitAd has one
                        // ready. The AdMob branch sets no listener and does not reload.
                        loadExitAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adMobExitAd = new com.google.android.gms.ads.InterstitialAd(this);
            adMobExitAd.setAdUnitId(getString(R.string.admob_exit_id));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adMobExitAd.loadAd(adRequest);
        }
    }

    /**
     * Network choice matches loadExitAd. openAppIntro calls this so an ad is ready when showBackAd
     * runs from onResume.
     */
    public void loadBackAd() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")) {
            try {
                fbBackAd = new InterstitialAd(activity, getResources().getString(R.string.fb_back_id));
                fbBackAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            adMobBackAd = new com.google.android.gms.ads.InterstitialAd(this);
            adMobBackAd.setAdUnitId(getString(R.string.admob_back_id));
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adMobBackAd.loadAd(adRequest);
        }
    }

    public void showBackAd() {
        // Tries Facebook first, then AdMob, and does nothing when neither has loaded. There is no
        // remove-ads check here, because callers load back ads only while ads are not removed.
        if (fbBackAd != null && fbBackAd.isAdLoaded()) {
            fbBackAd.show();
        } else if (adMobBackAd != null && adMobBackAd.isLoaded()) {
            adMobBackAd.show();
        }
    }

    public void showExitAd() {
        // exitAdPending is set before checking whether any ad is loaded, so it becomes true even
        // when nothing is shown.
        if (!AppPreferences.isRemoveAds(activity)) {
            exitAdPending = true;
            if (fbExitAd != null && fbExitAd.isAdLoaded()) {
                fbExitAd.show();
            } else if (adMobExitAd != null && adMobExitAd.isLoaded()) {
                adMobExitAd.show();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    public void showPremiumUpgradeDialog() {
        ButtonsImageBinding sbinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_in_app_premium_images, null, false);
        Dialog dialog = new Dialog(activity, R.style.fullScreenDialog);
        dialog.setContentView(sbinding.getRoot());
        dialog.setCancelable(true);
        dialog.show();
        sbinding.frameLayout.setOnClickListener(v -> dismissPremiumDialog(dialog, v));
        sbinding.container.setOnClickListener(null);
        // premiumPrice is empty until BillingLoadTask fills it, so a dialog opened before then
        // shows no price.
        sbinding.primaryButton.setText("Premium Upgrade " + premiumPrice);
        sbinding.imageView.setOnClickListener(v -> closePremiumDialog(dialog, v));
        sbinding.secondaryButton.setOnClickListener(v -> cancelPremiumDialog(dialog, v));
        sbinding.primaryButton.setOnClickListener(v -> buyPremiumIfOnline(dialog, v));
    }

    @SuppressLint("SetTextI18n")
    public void showComboUpgradeDialog() {
        // Same layout pattern as the premium dialog, but the buy button starts the combo purchase
        // and shows comboPrice.
        ActionBarButtonsBinding sbinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_in_app_combo, null, false);
        Dialog dialog = new Dialog(activity, R.style.fullScreenDialog);
        dialog.setContentView(sbinding.getRoot());
        dialog.setCancelable(true);
        dialog.show();
        sbinding.frameLayout.setOnClickListener(v -> dismissDialogStatic(dialog, v));
        sbinding.container.setOnClickListener(null);
        sbinding.primaryButton.setText("Premium Upgrade " + comboPrice);
        sbinding.imageView.setOnClickListener(v -> dismissDialogAfterSound(dialog, v));
        sbinding.secondaryButton.setOnClickListener(v -> dismissDialogOnly(dialog, v));
        sbinding.primaryButton.setOnClickListener(v -> closeAndBuyCombo(dialog, v));
    }

    private static void dismissDialogStatic(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissPremiumDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private void closePremiumDialog(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
    }

    private void cancelPremiumDialog(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
    }

    private void dismissDialogOnly(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
    }

    private void dismissDialogAfterSound(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
    }

    /**
     * The dialog closes before the network check, so offline users see only the toast and must
     * reopen the dialog to try again.
     */
    private void buyPremiumIfOnline(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
        if (NetworkUtils.isNetworkAvailable(activity)) {
            buyPremium();
        } else {
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plays the click sound and dismisses only when asked to. Both callers here pass true.
     */
    private void operateDialogClick(Dialog dialog, View v, boolean dismiss) {
        playSound(R.raw.click);
        if (dismiss) {
            dialog.dismiss();
        }
    }

    private void closeDialog(Dialog dialog, View v) {
        playSound(R.raw.click);
        dialog.dismiss();
    }

    private void buyCombo() {
        try {
            // Asks the billing service, API version 3, for a purchase intent for the in-app
            // product combo1, passing the PUB_KEY string resource as the payload. The result comes
            // back through onActivityResult under comboRequestCode.
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "combo1", "inapp", getResources().getString(R.string.PUB_KEY));
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // A missing BUY_INTENT ends the flow silently, with no message to the user.
            if (pendingIntent != null)
                startIntentSenderForResult(pendingIntent.getIntentSender(), comboRequestCode,
                        new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void closeAndBuyCombo(Dialog dialog, View v) {
        operateDialogClick(dialog, v, true);
        buyCombo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == purchaseRequestCode) {
            if (resultCode == RESULT_OK) {
                AppPreferences.setPremiumStickers(activity, true);
                showMessageDialog(getResources().getString(R.string.premium_sticker_thanks));
            }
        } else if (requestCode == comboRequestCode) {
            if (resultCode == RESULT_OK) {
                AppPreferences.setPremiumStickers(activity, true);
                AppPreferences.setRemoveAds(activity, true);
                sendBroadcast(new Intent("com.welbevia.wastickers3.BR_REMOVE_ADS"));
                showMessageDialog(getResources().getString(R.string.all_premium_thanks));
            }
        }
    }

    private void showMessageDialog(String text) {
        // Thank-you dialog. Tapping outside, the outer container or the icon closes it, and the
        // content layout consumes taps.
        ImageCardBinding sbinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_success_in_app, null, false);
        Dialog dialog = new Dialog(activity, R.style.fullScreenDialog);
        dialog.setContentView(sbinding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        sbinding.labelText.setText(text);
        sbinding.container.setOnClickListener(v -> dismissDialogStatic(dialog, v));
        sbinding.contentLayout.setOnClickListener(null);
        sbinding.iconImage.setOnClickListener(v -> closeDialog(dialog, v));
    }

    private void buyPremium() {
        try {
            // Same flow as buyCombo but for premium_stickers, with the result delivered under
            // purchaseRequestCode.
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), "premium_stickers", "inapp", getResources().getString(R.string.PUB_KEY));
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            if (pendingIntent != null)
                startIntentSenderForResult(pendingIntent.getIntentSender(), purchaseRequestCode,
                        new Intent(), 0, 0, 0);
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void loadBillingInfo() {
        new BillingLoadTask(this).execute();
    }

    /**
     * Static, with a weak reference, so the running task does not keep the activity strongly
     * reachable. doInBackground runs off the main thread: it first fetches prices for both
     * products, then reads owned purchases and sets the matching flags in AppPreferences.
     */
    static class BillingLoadTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<DashboardActivity> activityRef;

        BillingLoadTask(DashboardActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The activity is used without a null check, so the task assumes the activity is still
            // reachable when it starts.
            DashboardActivity activity = activityRef.get();
            activity.productIds.add("premium_stickers");
            activity.productIds.add("combo1");
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("ITEM_ID_LIST", activity.productIds);

            Bundle skuBundles;
            int code;
            try {
                skuBundles = activity.billingService.getSkuDetails(3,
                        activity.getPackageName(), "inapp", bundle);
                // A response code of 0 means the query succeeded. Any other code skips both the
                // price update and the purchase restore.
                code = skuBundles.getInt("RESPONSE_CODE");
                if (code == 0) {
                    ArrayList<String> responseList = skuBundles.getStringArrayList("DETAILS_LIST");
                    assert responseList != null;
                    Log.e("InAppResponse>>>", Arrays.toString(responseList.toArray()));
                    JSONObject object;
                    String skey;
                    for (String response : responseList) {
                        // Each details entry is JSON with productId and price. Matching is
                        // case-insensitive, and products with other IDs are ignored.
                        object = new JSONObject(response);
                        skey = object.getString("productId");
                        if (skey.equalsIgnoreCase("premium_stickers")) {
                            activity.premiumPrice = object.getString("price");
                        } else if (skey.equalsIgnoreCase("combo1")) {
                            activity.comboPrice = object.getString("price");
                        }
                    }

                    // A null continuation token asks for the first page of owned in-app purchases,
                    // and only that page is read.
                    Bundle ownedItems = activity.billingService.getPurchases(3, activity.getPackageName(), "inapp", null);
                    ArrayList<String> purchasedList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                    if (purchasedList != null) {
                        Log.e("PurchasedItems>>>", Arrays.toString(purchasedList.toArray()));
                        // Tests for an empty list by comparing its string form with "[]".
                        if (!Arrays.toString(purchasedList.toArray()).equalsIgnoreCase("[]")) {
                            if (activity.restoreNotify) {
                                Toast.makeText(activity, "Purchases restored!", Toast.LENGTH_SHORT).show();
                            }
                            String purchaseKey;
                            for (String purchaseData : purchasedList) {
                                object = new JSONObject(purchaseData);
                                purchaseKey = object.getString("productId");
                                // Unlike the price loop, this switch matches exact case. Example:
                                // a list holding only combo1 sets both remove-ads and premium
                                // stickers, while premium_stickers alone sets only premium
                                // stickers.
                                switch (purchaseKey) {
                                    case "premium_stickers":
                                        if (!AppPreferences.isPremiumStickers(activity)) {
                                            AppPreferences.setPremiumStickers(activity, true);
                                        }
                                        break;
                                    case "combo1":
                                        if (!AppPreferences.isRemoveAds(activity)) {
                                            AppPreferences.setRemoveAds(activity, true);
                                        }
                                        if (!AppPreferences.isPremiumStickers(activity)) {
                                            AppPreferences.setPremiumStickers(activity, true);
                                        }
                                        break;
                                }
                            }
                        } else {
                            Log.e("PurchasedItems>>>", "0");
                        }
                    }
                }

            } catch (RemoteException | JSONException e) {
                e.printStackTrace();
            }


            return null;
        }

    }

    /**
     * Each drawer handler plays the click, closes the drawer, then starts its screen with
     * CLEAR_TOP, which reuses an existing instance of that screen in the task.
     */
    private void openPremiumFeatures(View v) {
        playSound(R.raw.click);
        binding.drawerLayout.closeDrawers();
        Intent i = new Intent(activity, PremiumFeaturesActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openFaq(View v) {
        playSound(R.raw.click);
        binding.drawerLayout.closeDrawers();
        Intent i = new Intent(activity, FAQActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openAppIntro(View v) {
        playSound(R.raw.click);
        binding.drawerLayout.closeDrawers();
        Intent i = new Intent(activity, AppIntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Preloads a back interstitial while ads are active, so showBackAd has one loaded later.
        if (!AppPreferences.isRemoveAds(activity)) {
            loadBackAd();
        }
    }

    private void openSettings(View v) {
        playSound(R.raw.click);
        binding.drawerLayout.closeDrawers();
        Intent i = new Intent(activity, SettingsActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openCreatePack(View v) {
        playSound(R.raw.click);
        binding.drawerLayout.closeDrawers();
        Intent i = new Intent(activity, CreatePackActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Passes the saved custom-pack count plus one. Example: three saved packs give ListSize 4,
        // and a null list counts as empty, giving 1.
        ArrayList<StickerPack> sList = StickerStorage.loadCspStickers(activity);
        if (sList == null) {
            sList = new ArrayList<>();
        }
        i.putExtra("ListSize", sList.size() + 1);
        startActivity(i);
    }

    private void openCreatedList(View v) {
        playSound(R.raw.click);
        binding.drawerLayout.closeDrawers();
        Intent i = new Intent(activity, CreatedListActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void toggleEndDrawer(View v) {
        playSound(R.raw.click);
        binding.drawerLayout.openDrawer(GravityCompat.END);
    }

    private void onSortClicked(View v) {
        playSound(R.raw.click);
        // Sends the sort request to the fragment of the visible tab, using the same index-to-type
        // mapping as the download receiver.
        if (currentTab == 0) {
            ((StickerListFragment) pagerAdapter.getFragment(0)).showSortDialog();
        } else if (currentTab == 1) {
            ((TemplatesFragment) pagerAdapter.getFragment(1)).showSortDialog();
        }
    }

    /**
     * Finding the package through getApplicationInfo counts as installed. NameNotFoundException
     * maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openWhatsAppStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(R.string.github_link))));
        }
    }

    /**
     * Back cannot cancel this dialog, but a tap on the outer container dismisses it without saving
     * acceptance, so it returns on the next launch. titleText accepts and requests permissions,
     * and subtitleText only accepts.
     */
    private void showPolicyDialog() {
        CardPreviewBinding sbinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_privacy_pliocy, null, false);
        Dialog dialog = new Dialog(activity, R.style.AlertDialogCustomPolicy);
        dialog.setContentView(sbinding.getRoot());
        dialog.setCancelable(false);
        dialog.show();
        sbinding.container.setOnClickListener(v -> dismissDialogStatic(dialog, v));
        sbinding.cardView.setOnClickListener(null);
        sbinding.titleText.setOnClickListener(v -> acceptPolicyAndRequestPermissions(dialog, v));
        sbinding.subtitleText.setOnClickListener(v -> acceptPolicy(dialog, v));
    }

    private void closeAndOpenFaq(Dialog dialog, View v) {
        operateDialogClick(dialog, v, true);
        Intent i = new Intent(activity, FAQActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void closeAndRate(Dialog dialog, View v) {
        operateDialogClick(dialog, v, true);
        openWhatsAppStore();
    }

    private void closeBetaNotice(Dialog dialog, View v) {
        closeDialog(dialog, v);
    }

    private void showNativeAd(NativeAd nativeAd, NativeAdCardsBinding binding) {
        // Unregisters views from any earlier dialog before the ad is attached to this one.
        nativeAd.unregisterView();
        binding.adLayout.setVisibility(View.VISIBLE);

        // Each call inflates a new ad layout and appends it to this dialog's adLayout. Every exit
        // dialog has its own binding, so layouts do not pile up in one container.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_layout, binding.adLayout, false);
        binding.adLayout.addView(adView);

        LinearLayout nativeAdContainer = adView.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        // The AdChoices control is placed first in its own container, which is emptied before the
        // add.
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, binding.adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks. The media and icon views
        // are passed separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    private void showBetaNotice() {
        CardImageBinding sbinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_bet_notice, null, false);
        Dialog dialog = new Dialog(activity, R.style.fullScreenDialog);
        dialog.setCancelable(true);
        dialog.setContentView(sbinding.getRoot());
        // The dialog was just created, so it is never already showing here. The isNoticed flag is
        // saved before show, which makes the notice appear only once even if the user leaves at
        // once.
        if (!dialog.isShowing()) {
            prefsEditor = prefs.edit();
            prefsEditor.putBoolean("isNoticed", true);
            prefsEditor.apply();
            dialog.show();
        }
        sbinding.frameLayout.setOnClickListener(v -> dismissDialogStatic(dialog, v));
        sbinding.secondCard.setOnClickListener(null);
        sbinding.imageView.setOnClickListener(v -> closeBetaNotice(dialog, v));
        // The first card closes the notice and opens the FAQ, and the third card closes it and
        // opens the store listing through openWhatsAppStore.
        sbinding.firstCard.setOnClickListener(v -> closeAndOpenFaq(dialog, v));
        sbinding.thirdCard.setOnClickListener(v -> closeAndRate(dialog, v));
    }

    private void playSound(int rawResInt) {
        // Plays only when the user's sound preference is on. Each call creates its own
        // MediaPlayer.
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, rawResInt);
            try {
                // A player just returned by create has not started, so this branch is normally
                // skipped.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, rawResInt);
                }
                mediaPlayer.start();
                // Each player releases itself when playback completes.
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
