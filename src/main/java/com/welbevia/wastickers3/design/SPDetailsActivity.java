/*
 * Shows one sticker pack fetched by id and lets the user download its zip, unpack it, add it to
 * WhatsApp or delete it. onCreate reads the intent extras, calls loadStickerPack, fetches Firebase
 * Remote Config, whose ad_network_ls value picks Facebook or AdMob ads, and binds the Play billing
 * service, whose connection runs BillingQueryTask to read prices and restore purchases. A loaded
 * pack goes through populateDetails, which runs CheckDownloadedTask when the zip is already on
 * disk. Downloads run through PRDownloader and then DownloadPackTask, and DeletePackTask undoes
 * them. Flags such as downloadInProgress, downloadCompleted, packDownloaded and recentlyDownloaded
 * carry state across these asynchronous steps.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.android.vending.billing.IInAppBillingService;
import com.downloader.PRDownloader;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.welbevia.wastickers3.GlideApp;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.PackResponse;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.ButtonsImageBinding;
import com.welbevia.wastickers3.databinding.ButtonsLinearBinding;
import com.welbevia.wastickers3.databinding.ImageCardBinding;
import com.welbevia.wastickers3.databinding.MainBaseBinding;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.databinding.NativeAdPanelBinding;
import com.welbevia.wastickers3.network.ApiClient;
import com.welbevia.wastickers3.network.StickerService;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.ImageUtils;
import com.welbevia.wastickers3.utils.NetworkUtils;
import com.welbevia.wastickers3.utils.StickerRepository;
import com.welbevia.wastickers3.utils.StickerStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance shows one pack. The inner tasks DownloadPackTask and DeletePackTask reach its
 * fields directly, while the static tasks hold it through a WeakReference.
 */
public class SPDetailsActivity extends AppCompatActivity {

    /**
     * Extra keys put on the ENABLE_STICKER_PACK intent built in sendToWhatsApp.
     */
    private final String packIdKey = "sticker_pack_id";

    private final String packAuthorityKey = "sticker_pack_authority";

    private final String packNameKey = "sticker_pack_name";

    /**
     * Request code for the WhatsApp add intent. onActivityResult branches on it and then shows the
     * second interstitial.
     */
    private final int addToWhatsAppRequestCode = 200;

    MainBaseBinding binding;

    /**
     * Holds this same activity, set in onCreate right after the layout, so callbacks and inner
     * classes can pass it as a Context.
     */
    Activity activity;

    AdView fbBannerAd;

    /**
     * Set only from a successful loadStickerPack response. populateDetails then attaches the
     * sticker list that DownloadPackTask and DeletePackTask walk.
     */
    private StickerPack stickerPack;

    private com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig;

    /**
     * One interstitial per slot and network. Each load method fills only the field of the network
     * it chose, and the show methods try the Facebook one first, then the AdMob one.
     */
    private com.facebook.ads.InterstitialAd fbInterstitialMain;

    private com.facebook.ads.InterstitialAd fbInterstitialSecond;

    private com.facebook.ads.InterstitialAd fbInterstitialExit;

    private InterstitialAd adMobInterstitialExit;

    private InterstitialAd adMobInterstitialMain;

    private InterstitialAd adMobInterstitialSecond;

    /**
     * Native ads requested in onCreate. nativeAdMain fills the delete dialog and nativeAdDialog
     * the download dialog, each only once isAdLoaded reports true.
     */
    private NativeAd nativeAdMain;

    private NativeAd nativeAdDialog;

    /**
     * Blocks repeated download taps. It is set at the start of onDownloadClick and cleared when
     * offline, when the premium dialog opens, on cancel, and when PRDownloader completes or fails.
     */
    private boolean downloadInProgress = false;

    /**
     * When true and CheckDownloadedTask reports the pack not yet added, showDownloadState sends it
     * to WhatsApp at once. It is set from the IsRecentlyDownloaded extra, after an unpack and
     * after a delete.
     */
    private boolean recentlyDownloaded = false;

    /**
     * Keeps showLoadError from running twice for one failed load. onRetryClick clears it before
     * trying again.
     */
    private boolean loadFailed = false;

    /**
     * True once the zip is known to be on disk, from populateDetails or after unpacking.
     * showDownloadState uses it to choose between the add button and the download button.
     */
    private boolean packDownloaded = false;

    /**
     * Set when PRDownloader finishes, so a cancel tap afterwards does not cancel a finished id.
     * DownloadPackTask sets it back to false afterwards.
     */
    private boolean downloadCompleted = false;

    /**
     * Each check creates a new CheckDownloadedTask, because an AsyncTask can execute only once.
     */
    private CheckDownloadedTask checkTask;

    /**
     * Id returned by PRDownloader.download, kept for PRDownloader.cancel.
     */
    private int downloadId = 0;

    /**
     * Taken from the PID extra, or parsed from the data extra string when PID is absent or 0.
     */
    private int packId = 0;

    /**
     * Action of the broadcast sent after an unpack or a delete, with Downloaded set to true in
     * both cases.
     */
    private String downloadedBroadcastAction = "com.welbevia.wastickers3.BR_DOWNLOADED";

    boolean fromDeepLink = false;

    /**
     * True when PID was 0. Back then shows the exit interstitial and goes to DashboardActivity,
     * and the data extra is the source of the pack id.
     */
    boolean fromStickerPackList = false;

    /**
     * Request codes of the two purchase flows, matched in onActivityResult together with
     * RESULT_OK.
     */
    private final int premiumRequestCode = 222;

    private final int removeAdsRequestCode = 1001;

    /**
     * Set in onServiceConnected and cleared on disconnect. BillingQueryTask and the launch methods
     * call through it.
     */
    IInAppBillingService billingService;

    boolean restoredPurchases = false;

    /**
     * Formatted prices from getSkuDetails. They stay empty until BillingQueryTask has read them
     * and are shown in the upgrade dialogs.
     */
    String premiumPrice = "";

    String removeAdsPrice = "";

    String priceLabel = "";

    /**
     * Product ids sent to getSkuDetails under ITEM_ID_LIST. BillingQueryTask appends to it.
     */
    ArrayList<String> skuList = new ArrayList<>();

    /**
     * Loads the exit interstitial on the network Remote Config selects. Either close listener
     * opens DashboardActivity with CLEAR_TOP, so closing this ad is what completes the back
     * navigation. It is only called on the list path.
     */
    private void loadExitAd(){
        // Facebook is used only when ad_network_ls equals Facebook ignoring case and the package
        // com.facebook.katana is installed. Any other value, or a missing package, falls to AdMob.
        if (remoteConfig != null && remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook")
                && isPackageInstalled("com.facebook.katana"))
        {
            // A failure while creating or loading the Facebook ad is only printed.
            // showExitInterstitial then finds no loaded ad and navigates directly.
            try{
                fbInterstitialExit = new com.facebook.ads.InterstitialAd(activity,
                        getResources().getString(R.string.str_interstitial_2));
                fbInterstitialExit.loadAd();
                fbInterstitialExit.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        Intent intent = new Intent(activity, DashboardActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            adMobInterstitialExit = new InterstitialAd(this);
            adMobInterstitialExit.setAdUnitId(getString(R.string.str_original_interstitial_3));
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitialExit.loadAd(adRequest);
            adMobInterstitialExit.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Intent intent = new Intent(activity, DashboardActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On KitKat the status bar is made translucent, and a view of exactly the status bar
        // height, painted with status_bar_gradient, is added to the decor view so the gradient
        // sits behind the bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            int statusBarHeight = getStatusBarHeight(this);
            View view = new View(this);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            view.getLayoutParams().height = statusBarHeight;
            ((ViewGroup)w.getDecorView()).addView(view);
            view.setBackground(getResources().getDrawable(R.drawable.status_bar_gradient));
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable background = getResources().getDrawable(R.drawable.status_bar_gradient);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(background);
        }

        // binding exists only after this call, so every view access below depends on this order.
        binding = android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_spdetails);
        activity = this;

        // The translucent KitKat bar overlaps the content, so frameLayout is sized to the status
        // bar height and shown to push the content below it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));

            binding.frameLayout.setLayoutParams(params);
            binding.frameLayout.setVisibility(View.VISIBLE);
        }

        // These extras fill the header before the network load returns. populateDetails later
        // overwrites the same views with the fetched values.
        String trayImage = getIntent().getStringExtra("TrayUrl");
        String packName = getIntent().getStringExtra("PackName");
        String categoryName = getIntent().getStringExtra("CatName");

        packId = getIntent().getIntExtra("PID", 0);

        Bundle bundle = getIntent().getExtras();
        // A missing or zero PID marks the list path. The data extra must then hold a decimal
        // string, since Integer.parseInt throws on null or non-digits.
        if (packId == 0) {
            fromStickerPackList = true;
            if (null != bundle) {
                packId = Integer.parseInt(bundle.getString("data"));
            }
        }

        binding.packNameText.setText(packName);
        binding.categoryText.setText(categoryName);

        // The tray image bypasses both Glide caches, so each visit fetches it again.
        GlideApp.with(activity).load(trayImage)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.trayImage);

        if (getIntent().getBooleanExtra("IsRecentlyDownloaded", false))
            recentlyDownloaded = true;

        // Starts the asynchronous pack load. populateDetails runs from its callback.
        loadStickerPack(packId);

        binding.imageFirst.setOnClickListener(this::onBackClick);
        binding.imageFourth.setOnClickListener(this::openAppIntro);
        binding.linearFourth.setOnClickListener(this::onDownloadClick);
        binding.imageThird.setOnClickListener(this::showDeleteDialog);
        binding.linearSecond.setOnClickListener(this::onAddToWhatsAppClick);

        // Defaults come from remote_config_defaults, so getString returns the default
        // ad_network_ls until a fetch is activated.
        remoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
        com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings configSettings = new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(R.xml.remote_config_defaults);

        loadRemoteConfig();

        // Native ads are requested only without the remove-ads purchase. onRemoteConfigFetched
        // applies the same check to the banner and interstitials.
        if (!AppPreferences.isRemoveAds(activity)) {
            loadNativeAdDialog();
            loadNativeAdMain();
        }

        // Binds the Play in-app billing service by explicit package. billingConnection starts the
        // price and purchase query once connected, and onDestroy unbinds.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws for a connection that was never bound, and that is swallowed
            // here.
            unbindService(billingConnection);
        }catch (Exception ignored){}
    }

    @Override
    protected void onPause() {
        super.onPause();
        // binding.adView is paused and resumed on every lifecycle pass, whichever network the
        // banner came from.
        binding.adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.adView.resume();
    }

    /**
     * Fills the screen from stickerPack. It sizes the collage view to the pack's aspect ratio,
     * starts the header load, turns the comma list into StickerImage objects, and picks the
     * buttons from whether the zip is on disk.
     */
    private void populateDetails() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = Integer.parseInt(stickerPack.getCollageImageHeight());
        int width = Integer.parseInt(stickerPack.getCollageImageWidth());
        // Keeps the collage aspect ratio at full screen width, in pixels despite the name. For
        // example, a 1080 px wide screen with a 1024 x 512 collage gives 1080 * 512 / 1024 = 540.
        // Multiplying before dividing keeps integer precision.
        int dpHeight = dm.widthPixels * height / width;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpHeight);

        binding.imageEighth.setLayoutParams(layoutParams);
        loadHeaderImage();

        String category = stickerPack.getCategoryName();
        String trayImage = stickerPack.getTrayImageUrl();
        String packname = stickerPack.getPackName();

        binding.packNameText.setText(packname);
        binding.categoryText.setText(category);

        GlideApp.with(activity).load(trayImage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.trayImage);

        // DownloadPackTask later pairs the .webp entries of the zip with this list in this order,
        // and DeletePackTask uses the names it sets.
        String[] images = stickerPack.getStickerImages().split(",");
        ArrayList<StickerImage> stickerImages = new ArrayList<>();

        for (String image : images) {
            StickerImage stickerImage = new StickerImage(image);

            stickerImages.add(stickerImage);
        }

        stickerPack.setStickers(stickerImages);

        // Only a premium value of exactly 1 shows imageSixth.
        if (stickerPack.getPremium() == 1) {
            binding.imageSixth.setVisibility(View.VISIBLE);
        }

        binding.imageSeventh.setOnClickListener(this::onHeaderRetryClick);

        // The zip kept at filesDir/<packId>.zip marks a download on disk, and its presence alone
        // decides the initial button set.
        File file = new File(activity.getFilesDir().getAbsolutePath() +
                File.separator + stickerPack.getPackId() + ".zip");

        if (file.exists()) {
            packDownloaded = true;
            binding.linearSecond.setVisibility(View.VISIBLE);
            binding.imageThird.setVisibility(View.VISIBLE);
            binding.linearFourth.setVisibility(View.GONE);

            // A zip on disk does not tell whether the pack is already in WhatsApp, so the check
            // task chooses between the added state and the add button.
            checkTask = new SPDetailsActivity.CheckDownloadedTask(this);
            checkTask.execute(stickerPack);
        }
        else {
            binding.linearSecond.setVisibility(View.GONE);
            binding.imageThird.setVisibility(View.GONE);
            binding.linearFourth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows imageFifth while the 900 collage loads into imageEighth. On success it switches to
     * textSecond, and on failure to the imageSeventh retry view.
     */
    private void loadHeaderImage() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = 1400;
        int width = 700;
        // Sizes imageFifth at a fixed 1400:700 ratio, so it is twice the screen width tall: a 1080
        // px wide screen gives 2160.
        int dpHeight = dm.widthPixels * height / width;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        dpHeight);

        binding.imageFifth.setLayoutParams(layoutParams);
        binding.imageFifth.setVisibility(View.VISIBLE);

        // Glide refuses to start a load for a destroyed activity, so a late retry skips the load
        // here.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Skips the memory cache but keeps all disk data, so a retry or revisit can be served
            // from disk.
            GlideApp.with(activity).load(stickerPack.getCollageImage900Url()).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            binding.imageSeventh.setVisibility(View.GONE);
                            binding.imageFifth.setVisibility(View.GONE);
                            binding.textSecond.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still put the image into imageEighth. The
                            // listener only toggles the surrounding views.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            binding.imageSeventh.setVisibility(View.VISIBLE);
                            binding.imageFifth.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(binding.imageEighth);
        }
    }

    /**
     * Looks up the platform dimen status_bar_height by name. It returns 0 when the id is not
     * found, which leaves the KitKat spacer views with zero height.
     */
    private int getStatusBarHeight(Activity activity) {
        Resources myResources = activity.getResources();
        int idStatusBarHeight = myResources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;

        if (idStatusBarHeight > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(idStatusBarHeight);
        }

        return statusBarHeight;
    }

    /**
     * Closes the non-cancelable download dialog and clears downloadInProgress, so another tap can
     * start again.
     */
    private void onCancelDownloadClick(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
        downloadInProgress = false;

        // After onDownloadComplete the id is already finished, so only a running download is
        // cancelled. The toast appears either way.
        if (!downloadCompleted) {
            PRDownloader.cancel(downloadId);
        }

        Toast.makeText(activity, "Download cancelled!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on any dismissal of the delete dialog, by a button or by back, so every close offers
     * the main interstitial.
     */
    private void onAdDialogDismissed(DialogInterface dialogInterface) {
        showInterstitialMain();
    }

    /**
     * Does nothing while offline. Otherwise it clears loadFailed so a new failure can show the
     * error again, and reloads with the id re-read from the data extra on the list path.
     */
    private void onRetryClick(View view) {
        playSound(R.raw.button_sound_2);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            loadFailed = false;
            binding.tryAgain.errorLayout.setVisibility(View.GONE);
            setProgressVisible(true);

            if (fromStickerPackList) {
                Bundle bundle = getIntent().getExtras();

                if (null != bundle)
                    packId = Integer.parseInt(bundle.getString("data"));
            }

            loadStickerPack(packId);
        }
    }

    /**
     * Builds a native ad block inside the delete dialog's nativeAdLayout. The NativeAdPanelBinding
     * overload below does the same for the download dialog's adLayout.
     */
    private void showNativeAd(com.facebook.ads.NativeAd nativeAd, NativeAdBinding binding) {
        // Unregistering first lets the same NativeAd be registered again when the dialog is opened
        // a second time.
        nativeAd.unregisterView();
        // Inflated without attaching, so the layout params come from the host while addView does
        // the attaching once.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.native_ad_block, binding.nativeAdLayout,
                        false);

        binding.nativeAdLayout.addView(adView);
        LinearLayout adContent = adView.findViewById(R.id.ad_content_layout);
        LinearLayout adChoicesContainer =
                adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView =
                new AdOptionsView(activity, nativeAd, binding.nativeAdLayout);
        // The AdChoices view goes at index 0 of a cleared container, so the container never holds
        // two.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdBodyText());
        nativeAdBody.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks. The media and icon views
        // are passed separately for the SDK to fill.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        adContent.setVisibility(View.VISIBLE);
    }

    /**
     * Same construction as the overload above, hosted in the download dialog's adLayout.
     */
    private void showNativeAd(com.facebook.ads.NativeAd nativeAd, NativeAdPanelBinding binding) {
        nativeAd.unregisterView();
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity)
                .inflate(R.layout.native_ad_block, binding.adLayout,
                        false);

        binding.adLayout.addView(adView);
        LinearLayout adContent = adView.findViewById(R.id.ad_content_layout);
        LinearLayout adChoicesContainer =
                adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adChoicesView =
                new AdOptionsView(activity, nativeAd, binding.adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdBodyText());
        nativeAdBody.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        adContent.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after the Remote Config fetch. activateFetched must come before the ad loads so their
     * ad_network_ls reads see the fetched value. A failed fetch only logs, so no banner or
     * interstitial is loaded from this path.
     */
    private void onRemoteConfigFetched(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            remoteConfig.activateFetched();

            if (!AppPreferences.isRemoveAds(activity)) {
                loadBannerAd();
                loadInterstitialMain();
                loadInterstitialSecond();

                // The exit ad is loaded only for the list path, where onBackPressed shows it.
                if (fromStickerPackList)
                    loadExitAd();
            }
        } else {
            Log.d("TAG", "task unsuccess");
        }
    }

    /**
     * asInterface wraps the binder as the billing AIDL interface, and the query then runs off the
     * main thread in BillingQueryTask.
     */
    ServiceConnection billingConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            billingService = IInAppBillingService.Stub.asInterface(service);
            startBillingQuery();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            billingService = null;
        }
    };

    private void startBillingQuery(){
        new BillingQueryTask(this).execute();
    }

    /**
     * Queries prices and owned purchases off the main thread through the synchronous billing AIDL
     * calls. It holds the activity through a WeakReference so the task does not keep it reachable.
     */
    static class BillingQueryTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<SPDetailsActivity> activityRef;

        BillingQueryTask(SPDetailsActivity context) {
            this.activityRef = new WeakReference<SPDetailsActivity>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SPDetailsActivity activity = activityRef.get();

            activity.skuList.add("premium_stickers");
            activity.skuList.add("remove_ads");

            Bundle querySkus = new Bundle();
            querySkus.putStringArrayList("ITEM_ID_LIST", activity.skuList);

            try {
                // Uses API version 3 with type inapp. A RESPONSE_CODE of 0 is the billing
                // service's OK result.
                Bundle skuDetails =
                        activity.billingService.getSkuDetails(3, activity.getPackageName(),
                                "inapp", querySkus);

                int response = skuDetails.getInt("RESPONSE_CODE");

                if (response == 0) {
                    ArrayList<String> responseList
                            = skuDetails.getStringArrayList("DETAILS_LIST");

                    assert responseList != null;

                    Log.e("InAppResponse>>>", Arrays.toString(responseList.toArray()));

                    // Each DETAILS_LIST entry is a JSON object, and its productId selects which
                    // price field receives its price string.
                    for (String thisResponse : responseList) {
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");

                        if (sku.equalsIgnoreCase("premium_stickers")) {
                            activity.premiumPrice = object.getString("price");
                        }
                        else if (sku.equalsIgnoreCase("remove_ads")) {
                            activity.removeAdsPrice = object.getString("price");
                        }
                    }

                    // A null continuation token asks for the first page of owned items.
                    Bundle ownedItems = activity.billingService.getPurchases(3, activity.getPackageName(),
                            "inapp", (String) null);

                    ArrayList<String> purchaseDataList =
                            ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                    if (purchaseDataList != null) {
                        // Only the count is logged; purchase data carries purchase tokens
                        Log.e("PurchasedItems>>>", String.valueOf(purchaseDataList.size()));

                        // Comparing the printed list with [] detects an empty list. A non-empty
                        // list restores each known product into AppPreferences.
                        String purchases = Arrays.toString(purchaseDataList.toArray());

                        if (!purchases.equalsIgnoreCase("[]")) {
                            if (activity.restoredPurchases) {
                                Toast.makeText(activity, "Purchases restored!",
                                        Toast.LENGTH_SHORT).show();
                            }

                            for (String purchaseData : purchaseDataList) {
                                JSONObject jsonObject = new JSONObject(purchaseData);
                                String sku = jsonObject.getString("productId");

                                // premium_stickers writes the flag only when it is not already
                                // set, while remove_ads writes it every time. Other product ids
                                // are ignored.
                                switch (sku) {
                                    case "premium_stickers":
                                        if (!AppPreferences.isPremiumStickers(activity)) {
                                            AppPreferences.setPremiumStickers(activity, true);
                                        }
                                        break;
                                    case "remove_ads":
                                        AppPreferences.setRemoveAds(activity, true);
                                        break;
                                }
                            }
                        }
                        else {
                            Log.e("PurchasedItems>>>", "0");
                        }
                    }
                }
            } catch (RemoteException | JSONException e) {
                // A remote call or JSON parse failure stops the loop where it happened, and prices
                // or flags already written stay.
                e.printStackTrace();
            }

            return null;
        }
    }

    /**
     * Turns byte counts into a whole percent: 512000 of 2048000 bytes gives 51200000 / 2048000 =
     * 25. Multiplying by 100L first keeps the math in long and keeps precision until the final
     * division.
     */
    private static void updateDownloadProgress(NativeAdPanelBinding adPanelBinding,
                                               com.downloader.Progress progress) {
        long p = (progress.currentBytes * 100L) / progress.totalBytes;

        // The animated setProgress overload exists from Android N. Older versions jump straight to
        // the value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            adPanelBinding.progressBar.setProgress((int) p, true);
        } else {
            adPanelBinding.progressBar.setProgress((int) p);
        }

        Log.e("DownloadProg>>>", p + "");
    }

    // Shows the "already added" state when the check reports true, otherwise the add/download buttons
    private void showDownloadState(Boolean downloaded) {
        if (downloaded) {
            binding.linearSecond.setVisibility(View.GONE);
            binding.linearFourth.setVisibility(View.GONE);
            binding.imageSecond.setVisibility(View.VISIBLE);
        }
        else {
            // When the pack is not yet added, a zip on disk leads to the add button and no zip
            // leads to the download button.
            if (packDownloaded) {
                binding.linearSecond.setVisibility(View.VISIBLE);

                // Either an unpack just finished or the screen arrived with IsRecentlyDownloaded,
                // so the pack is offered to WhatsApp without another tap.
                if (recentlyDownloaded) {
                    sendToWhatsApp(stickerPack.getPackName());
                }
            }
            else {
                binding.linearFourth.setVisibility(View.VISIBLE);
            }

            binding.imageSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a confirmation card with the given text. A tap on the outer container or on the icon
     * closes it.
     */
    private void showMessageDialog(String message){
        ImageCardBinding cardBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_success_in_app, null, false);
        Dialog dialog = new Dialog(activity, R.style.dialog_overlay);
        dialog.setContentView(cardBinding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        cardBinding.labelText.setText(message);

        cardBinding.container.setOnClickListener(view -> dismissDialog(dialog, view));
        // A null listener still makes the content clickable, so taps inside the card are consumed
        // and do not reach the container that dismisses.
        cardBinding.contentLayout.setOnClickListener(null);
        cardBinding.iconImage.setOnClickListener(view -> onDialogCancel(dialog, view));
    }

    private void setProgressVisible(boolean visible) {
        if (visible)
            binding.progressBar.setVisibility(View.VISIBLE);
        else
            binding.progressBar.setVisibility(View.GONE);
    }

    private void onDialogCancel(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
    }

    /**
     * Hides the retry view and reruns loadHeaderImage, which shows imageFifth again while loading.
     */
    private void onHeaderRetryClick(View view) {
        playSound(R.raw.button_sound_2);
        binding.imageSeventh.setVisibility(View.GONE);
        loadHeaderImage();
    }

    /**
     * Asks WhatsApp to add the pack through ENABLE_STICKER_PACK with the pack id, content provider
     * authority and name. The outcome returns in onActivityResult under addToWhatsAppRequestCode.
     */
    private void sendToWhatsApp(String packName) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(packIdKey, stickerPack.getPackId());
        intent.putExtra(packAuthorityKey,
                "love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider");
        intent.putExtra(packNameKey, packName);

        try {
            startActivityForResult(intent, addToWhatsAppRequestCode);

        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles the action, which ends in a long toast.
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for an absent package, which maps to false.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);

            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Plays a button sound only when AppPreferences has sound on. Each call makes its own
     * MediaPlayer, which is released when playback completes.
     */
    private void playSound(int sound) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, sound);

            // MediaPlayer.create returns null when it cannot prepare the resource, and the
            // resulting exception is caught and printed here.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = MediaPlayer.create(activity, sound);

                }

                mediaPlayer.start();
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Fetches the pack by id with Retrofit and fills the screen from the main-thread callback. An
     * offline device, an empty body, a non-success result and a network failure all hide the
     * progress bar and show the error layout once.
     */
    private void loadStickerPack(int packId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiClient.createRetrofitWithTimeouts().create(StickerService.class).getStickerById(packId)
                    .enqueue(new Callback<PackResponse>() {
                        @Override
                        public void onResponse(Call<PackResponse> call, Response<PackResponse> response) {
                            // The result field is compared with success ignoring case, and a null
                            // body counts as failure.
                            if (response.body() != null && response.body().getResult().
                                    equalsIgnoreCase("success")) {
                                stickerPack = response.body().getPack();
                                setProgressVisible(false);
                                populateDetails();
                            }
                            else {
                                setProgressVisible(false);

                                if (!loadFailed) {
                                    showLoadError();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<PackResponse> call, Throwable t) {
                            setProgressVisible(false);

                            if (!loadFailed) {
                                showLoadError();
                            }

                            Log.e("SPDetails>>>", Log.getStackTraceString(t));
                        }
                    });
        }
        else {
            setProgressVisible(false);

            if (!loadFailed) {
                showLoadError();
            }
        }
    }

    private void onAddToWhatsAppClick(View view) {
        playSound(R.raw.button_sound_2);
        sendToWhatsApp(stickerPack.getPackName());
    }

    private void onBuyRemoveAdsClick(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
        launchRemoveAdsPurchase();
    }

    /**
     * Reports a download to the server without waiting for an answer. It is skipped offline, and
     * both callbacks ignore the outcome.
     */
    private void recordDownload(String packId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            ApiClient.createRetrofitWithTimeouts().create(StickerService.class).incrementDownloads(packId)
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {

                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {

                        }
                    });
        }
    }

    private void onPurchaseDialogDismiss(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
    }

    /**
     * Confirms deletion in a dialog that also hosts nativeAdMain when it is loaded. cardTwo runs
     * DeletePackTask, cardOne only closes, and any dismissal shows the main interstitial.
     */
    private void showDeleteDialog(View view) {
        playSound(R.raw.button_sound_2);

        NativeAdBinding nativeAdBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_layout_delete_file, null, false);
        Dialog dialog = new Dialog(activity, R.style.dialog_overlay_ad);
        dialog.setContentView(nativeAdBinding.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        if (nativeAdMain != null && nativeAdMain.isAdLoaded()) {
            showNativeAd(nativeAdMain, nativeAdBinding);
        }

        dialog.setOnDismissListener(dialogInterface -> onAdDialogDismissed(dialogInterface));

        // callToActionText reads share when the pack reports isSelected, and next otherwise.
        if (stickerPack != null && stickerPack.isSelected())
            nativeAdBinding.callToActionText.setText(getResources().getString(R.string.share));
        else
            nativeAdBinding.callToActionText.setText(getResources().getString(R.string.next));

        nativeAdBinding.mediaContainer.setOnClickListener(view1 -> dismissOnlyStatic(dialog, view1));
        nativeAdBinding.cardThree.setOnClickListener(null);
        nativeAdBinding.cardOne.setOnClickListener(view1 -> onDialogNoAction(dialog, view1));
        nativeAdBinding.cardTwo.setOnClickListener(view1 -> onDeleteConfirmed(dialog, view1));
    }

    private static void dismissOnly(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onBackClick(View view) {
        playSound(R.raw.button_sound_2);
        onBackPressed();
    }

    private void onCloseDialog(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
    }

    /**
     * Offline, the purchase is not started and a toast explains why. Online, the Play buy flow
     * launches after the dialog closes.
     */
    private void onBuyPremiumClick(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();

        if (NetworkUtils.isNetworkAvailable(activity)) {
            launchPremiumPurchase();
        }
        else {
            Toast.makeText(activity, "No internet connection!", Toast.LENGTH_SHORT).show();
        }
    }

    private void onDialogAction(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
    }

    private void onDialogAction2(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
    }

    /**
     * Marks the load as failed and shows the retry layout, whose button calls onRetryClick.
     */
    private void showLoadError() {
        loadFailed = true;
        binding.tryAgain.errorLayout.setVisibility(View.VISIBLE);
        binding.tryAgain.retryButton.setOnClickListener(this::onRetryClick);
    }

    private static void dismissOnlyStatic(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Deletion runs in the background on the current stickerPack, and the UI switches in
     * onDeleteResult.
     */
    private void onDeleteConfirmed(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();

        new DeletePackTask().execute(stickerPack);
    }

    /**
     * fetch(3600L) lets cached values up to an hour old serve instead of a network fetch. The
     * listener is bound to this activity, so Firebase drops it when the activity stops.
     */
    private void loadRemoteConfig() {
        remoteConfig.fetch(3600L).addOnCompleteListener(this, this::onRemoteConfigFetched);
    }

    @SuppressLint("SetTextI18n")
    private void showPremiumUpgradeDialog() {
        downloadInProgress = false;
        ButtonsImageBinding imageBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_in_app_premium_images, null, false);
        Dialog dialog = new Dialog(activity, R.style.dialog_overlay);
        dialog.setContentView(imageBinding.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        imageBinding.frameLayout.setOnClickListener(view1 -> dismissOnlyStatic(dialog, view1));
        imageBinding.container.setOnClickListener(null);
        // premiumPrice stays empty until BillingQueryTask reads it, and the label then ends after
        // the word Upgrade.
        imageBinding.primaryButton.setText("Premium Upgrade " + premiumPrice);

        imageBinding.imageView.setOnClickListener(view -> onDialogAction2(dialog, view));
        imageBinding.secondaryButton.setOnClickListener(view -> onDialogAction(dialog, view));
        imageBinding.primaryButton.setOnClickListener(view ->
                onBuyPremiumClick(dialog, view));
    }

    @SuppressLint("SetTextI18n")
    private void showRemoveAdsDialog() {
        ButtonsLinearBinding linearBinding =
                android.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity),
                        R.layout.dialog_in_app_remove_ads, null, false);

        Dialog dialog = new Dialog(activity, R.style.dialog_overlay);
        dialog.setContentView(linearBinding.getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        linearBinding.frameLayout.setOnClickListener(view -> dismissOnly(dialog, view));
        linearBinding.linearContainer.setOnClickListener(null);
        linearBinding.primaryButton.setText("Premium Upgrade " + removeAdsPrice);

        linearBinding.imageView.setOnClickListener(view -> onCloseDialog(dialog, view));
        linearBinding.secondaryButton.setOnClickListener(view -> onPurchaseDialogDismiss(dialog, view));
        linearBinding.primaryButton.setOnClickListener(view ->
                onBuyRemoveAdsClick(dialog, view));
    }

    /**
     * Gets a BUY_INTENT from the billing service for premium_stickers with the developer_payload
     * string and starts it. Play reports back through onActivityResult under premiumRequestCode.
     */
    private void launchPremiumPurchase() {
        try {
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(),
                    "premium_stickers",
                    "inapp", getResources().getString(R.string.developer_payload));
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            // A null pending intent starts nothing and shows nothing.
            if (pendingIntent != null) {
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        premiumRequestCode, new Intent(), 0,
                        0, 0);
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as launchPremiumPurchase for remove_ads, answered under removeAdsRequestCode.
     */
    private void launchRemoveAdsPurchase() {
        try {
            Bundle buyIntentBundle = billingService.getBuyIntent(3, getPackageName(),
                    "remove_ads",
                    "inapp", getResources().getString(R.string.developer_payload));
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

            if (pendingIntent != null) {
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        removeAdsRequestCode, new Intent(), 0,
                        0, 0);
            }
        } catch (RemoteException | IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a progress dialog and starts PRDownloader writing the zip to filesDir/<packId>.zip,
     * the same path populateDetails and DownloadPackTask use.
     */
    private void showDownloadDialog() {
        NativeAdPanelBinding panelBinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.dialog_layout_download_file, null, false);

        Dialog dialog = new Dialog(activity, R.style.dialog_overlay_ad);
        dialog.setContentView(panelBinding.getRoot());
        // Not cancelable, so the dialog closes only through the container tap in
        // onCancelDownloadClick, completion or error.
        dialog.setCancelable(false);
        dialog.show();

        if (nativeAdDialog != null && nativeAdDialog.isAdLoaded()) {
            showNativeAd(nativeAdDialog, panelBinding);
        }

        panelBinding.titleText.setText(stickerPack.getPackName());

        // The returned id is kept in downloadId so a cancel tap can stop this download.
        downloadId = PRDownloader.download(stickerPack.getZipUrl(),
                activity.getFilesDir().getAbsolutePath(),
                stickerPack.getPackId() + ".zip")
                .build().setOnProgressListener(progress ->
                updateDownloadProgress(panelBinding, progress))
                .start(new com.downloader.OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(activity, "Downloaded successfully!",
                                Toast.LENGTH_SHORT).show();
                        // Set before the unpack starts, so onCancelDownloadClick no longer calls
                        // PRDownloader.cancel for this id. DownloadPackTask then unpacks on a
                        // background thread.
                        downloadCompleted = true;
                        dialog.dismiss();
                        new DownloadPackTask().execute(stickerPack);
                        downloadInProgress = false;
                    }

                    @Override
                    public void onError(com.downloader.Error e) {
                        // A failed download only closes the dialog and frees the button, with no
                        // message shown.
                        dialog.dismiss();
                        downloadInProgress = false;
                    }
                });

        panelBinding.container.setOnClickListener(view1 -> onCancelDownloadClick(dialog, view1));
    }

    /**
     * Guards with downloadInProgress, then checks the network and the pack's premium flag. Any
     * non-zero premium value needs the premium purchase before the download dialog opens.
     */
    private void onDownloadClick(View view) {
        playSound(R.raw.button_sound_2);

        if (!downloadInProgress) {
            downloadInProgress = true;

            if (NetworkUtils.isNetworkAvailable(activity)) {
                if (stickerPack.getPremium() != 0) {
                    if (!AppPreferences.isPremiumStickers(activity)) {
                        showPremiumUpgradeDialog();
                    }
                    else {
                        showDownloadDialog();
                    }
                }
                else {
                    showDownloadDialog();
                }
            }
            else {
                downloadInProgress = false;
                Toast.makeText(activity, "No internet connection!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    private void onDialogNoAction(Dialog dialog, View view) {
        playSound(R.raw.button_sound_2);
        dialog.dismiss();
    }

    private void openAppIntro(View view) {
        playSound(R.raw.button_sound_2);
        // CLEAR_TOP reuses an AppIntroActivity already in the back stack by clearing what sits
        // above it.
        Intent intent = new Intent(activity, AppIntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Requests the download dialog's native ad only when com.facebook.katana is installed. The
     * listener only logs errors, and showDownloadDialog later checks isAdLoaded.
     */
    private void loadNativeAdDialog() {
        if (isPackageInstalled("com.facebook.katana")) {
            nativeAdDialog = new NativeAd(activity,
                    getResources().getString(R.string.str_native_2));
            nativeAdDialog.setAdListener(new NativeAdListener() {

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("NAtiveAd>>>", adError.getErrorMessage());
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
            // MediaCacheFlag.ALL caches the ad's media up front, so the ad can show at once when
            // the dialog opens.
            nativeAdDialog.loadAd(com.facebook.ads.NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    /**
     * Same as loadNativeAdDialog, for the delete dialog's ad.
     */
    private void loadNativeAdMain() {
        if (isPackageInstalled("com.facebook.katana")) {
            nativeAdMain = new NativeAd(activity,
                    activity.getResources().getString(R.string.str_native_1));
            nativeAdMain.setAdListener(new NativeAdListener() {

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("NAtiveAd>>>", adError.getErrorMessage());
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
            nativeAdMain.loadAd(com.facebook.ads.NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    /**
     * Loads the interstitial shown after returning from WhatsApp. On close it may show the
     * remove-ads dialog and then reloads itself, so a fresh ad is ready for the next time.
     */
    private void loadInterstitialSecond() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook")
                && isPackageInstalled("com.facebook.katana")) {
            try{
                fbInterstitialSecond = new com.facebook.ads.InterstitialAd(activity,
                        getResources().getString(R.string.str_interstitial_3));
                fbInterstitialSecond.loadAd();
                fbInterstitialSecond.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);

                        // The isNewDay check runs before setTodayDate stores today's day of month,
                        // so it compares against the value stored at an earlier dismissal. A
                        // finishing activity skips the dialog.
                        if (AppPreferences.isNewDay(activity) && !activity.isFinishing()) {
                            showRemoveAdsDialog();
                        }

                        AppPreferences.setTodayDate(activity, Calendar.getInstance().
                                get(Calendar.DAY_OF_MONTH));
                        // Reloading creates a new ad object, since a shown interstitial must be
                        // loaded again before it can show once more.
                        loadInterstitialSecond();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            adMobInterstitialSecond = new InterstitialAd(this);
            adMobInterstitialSecond.setAdUnitId(getString(R.string.str_original_interstitial_2));
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitialSecond.loadAd(adRequest);
            adMobInterstitialSecond.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if (AppPreferences.isNewDay(activity) && !activity.isFinishing()) {
                        showRemoveAdsDialog();
                    }

                    AppPreferences.setTodayDate(activity, Calendar.getInstance().
                            get(Calendar.DAY_OF_MONTH));
                    loadInterstitialSecond();
                }
            });
        }
    }

    /**
     * Same pattern as loadInterstitialSecond for the main slot, which is shown when the delete
     * dialog closes.
     */
    private void loadInterstitialMain() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") &&
                isPackageInstalled("com.facebook.katana")) {
            try{
                fbInterstitialMain = new com.facebook.ads.InterstitialAd(activity,
                        getResources().getString(R.string.str_interstitial_1));
                fbInterstitialMain.loadAd();
                fbInterstitialMain.setAdListener(new com.facebook.ads.AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);

                        if (AppPreferences.isNewDay(activity) && !activity.isFinishing()) {
                            showRemoveAdsDialog();
                        }

                        AppPreferences.setTodayDate(activity, Calendar.getInstance().
                                get(Calendar.DAY_OF_MONTH));
                        loadInterstitialMain();
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else {
            adMobInterstitialMain = new InterstitialAd(this);
            adMobInterstitialMain.setAdUnitId(getString(R.string.str_original_interstitial_1));
            AdRequest adRequest = new AdRequest.Builder().build();
            adMobInterstitialMain.loadAd(adRequest);
            adMobInterstitialMain.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    if (AppPreferences.isNewDay(activity) && !activity.isFinishing()) {
                        showRemoveAdsDialog();
                    }

                    AppPreferences.setTodayDate(activity, Calendar.getInstance().
                            get(Calendar.DAY_OF_MONTH));
                    loadInterstitialMain();
                }
            });
        }
    }

    /**
     * Facebook banners are created in code and added to banner_container, which appears once the
     * banner loads. AdMob uses binding.adView from the layout, shown on load and hidden on
     * failure.
     */
    private void loadBannerAd() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") &&
                isPackageInstalled("com.facebook.katana")) {
            fbBannerAd = new AdView(activity, getResources().
                    getString(R.string.str_banner), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(fbBannerAd);
            fbBannerAd.loadAd();

            fbBannerAd.setAdListener(new com.facebook.ads.AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    adContainer.setVisibility(View.VISIBLE);
                }
            });

        }
        else {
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
                    binding.adView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Shows whichever main interstitial is ready, trying Facebook first. Nothing happens when
     * remove-ads is set or no ad is loaded.
     */
    public void showInterstitialMain() {
        if (!AppPreferences.isRemoveAds(activity)) {
            if (fbInterstitialMain != null && fbInterstitialMain.isAdLoaded()) {
                fbInterstitialMain.show();
            }
            else if (adMobInterstitialMain != null && adMobInterstitialMain.isLoaded()) {
                adMobInterstitialMain.show();
            }
        }
    }

    public void showInterstitialSecond() {
        if (!AppPreferences.isRemoveAds(activity)) {
            if (fbInterstitialSecond != null && fbInterstitialSecond.isAdLoaded()) {
                fbInterstitialSecond.show();
            }
            else if (adMobInterstitialSecond != null && adMobInterstitialSecond.isLoaded()) {
                adMobInterstitialSecond.show();
            }
        }
    }

    /**
     * Leaves for DashboardActivity with CLEAR_TOP. It goes directly when ads are removed or no
     * exit ad is loaded, and otherwise through the shown ad's close listener set in loadExitAd.
     */
    public void showExitInterstitial() {
        if (!AppPreferences.isRemoveAds(activity)) {
            if (fbInterstitialExit != null && fbInterstitialExit.isAdLoaded()) {
                fbInterstitialExit.show();
            }
            else if (adMobInterstitialExit != null && adMobInterstitialExit.isLoaded()) {
                adMobInterstitialExit.show();
            }
            else {
                Intent intent = new Intent(activity, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
        else {
            Intent intent = new Intent(activity, DashboardActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

    }

    /**
     * Asks ImageUtils.isWhitelisted about the pack id on a background thread and passes the answer
     * to showDownloadState. It is static and holds the activity weakly, so a collected activity
     * yields false and no UI change.
     */
    static class CheckDownloadedTask extends AsyncTask<StickerPack, Long, Boolean> {

        private final WeakReference<SPDetailsActivity> activityRef;

        CheckDownloadedTask(SPDetailsActivity context) {
            this.activityRef = new WeakReference<SPDetailsActivity>(context);
        }

        @Override
        protected final Boolean doInBackground(StickerPack... stickerPacks) {
            StickerPack pack = stickerPacks[0];
            SPDetailsActivity activity = activityRef.get();

            if (activity != null)
                return ImageUtils.isWhitelisted(activity, pack.getPackId());
            else
                return false;
        }

        protected void onResult(Boolean result) {
            SPDetailsActivity activity = activityRef.get();

            if (activity != null) {
                activity.showDownloadState(result);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onResult(result);
        }
    }

    /**
     * Inner, non-static task that unzips the downloaded pack into filesDir and then records it. It
     * reads and writes the activity's flags and binding directly.
     */
    class DownloadPackTask extends AsyncTask<StickerPack, Long, StickerPack> {

        protected StickerPack downloadPack(StickerPack... stickerPacks) {
            StickerPack pack = stickerPacks[0];
            // Reads the zip written by showDownloadDialog, and each entry is written under
            // filesDir by its own name.
            File zipFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                    + pack.getPackId() + ".zip");

            try {
                FileInputStream fileInputStream = new FileInputStream(zipFile);
                ZipInputStream zipInputStream = new ZipInputStream(fileInputStream);
                File packDir = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                        + pack.getPackId());

                ZipEntry zipEntry;
                int index = 0;

                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    // Skip entries whose path would leave the app's files directory
                    File target = new File(activity.getFilesDir(), zipEntry.getName());
                    // The separator appended before startsWith stops a sibling whose path only
                    // begins with the same text, such as files2 next to files, from passing.
                    if (!target.getCanonicalPath().startsWith(
                            activity.getFilesDir().getCanonicalPath() + File.separator)) {
                        zipInputStream.closeEntry();
                        continue;
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(
                            activity.getFilesDir().getAbsolutePath() + File.separator + zipEntry.getName());
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    byte[] buffer = new byte[1024];
                    int count;

                    while ((count = zipInputStream.read(buffer)) != -1)
                        bufferedOutputStream.write(buffer, 0, count);

                    // Webp entries are paired with the comma-list stickers by position: the first
                    // .webp names stickers[0], the next names stickers[1]. More .webp entries than
                    // stickers makes get throw, which ends in the catch.
                    if (zipEntry.getName().endsWith(".webp")) {
                        pack.getStickers().get(index).setName(zipEntry.getName());
                        index++;
                    }

                    bufferedOutputStream.close();
                    zipInputStream.closeEntry();
                    fileOutputStream.close();
                }

                zipInputStream.close();
            }
            catch (Exception e) {
                // downloadCompleted goes back to false so a later download can be cancelled, and
                // the null return makes onDownloaded report failure.
                downloadCompleted = false;
                Log.e("GetStickerPack>>>", Log.getStackTraceString(e));
                // An archive that could not be unpacked whole is not stored as downloaded.
                return null;
            }

            return pack;
        }

        protected void onProgress(Long... values) {
            super.onProgressUpdate(values);
        }

        protected void onDownloaded(StickerPack pack) {
            super.onPostExecute(pack);
            if (pack == null) {
                Toast.makeText(activity, "Failed to download!", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reset so the next download's cancel reaches PRDownloader again. recentlyDownloaded
            // makes the following check send the pack to WhatsApp.
            downloadCompleted = false;
            recentlyDownloaded = true;
            binding.linearSecond.setVisibility(View.VISIBLE);
            binding.imageThird.setVisibility(View.VISIBLE);
            binding.linearFourth.setVisibility(View.GONE);

            ArrayList<StickerPack> packsInDownloads = StickerStorage.loadStickers(activity);

            // A null stored list is treated as empty.
            if (packsInDownloads == null) {
                packsInDownloads = new ArrayList<>();
            }

            boolean isDuplicate = false;

            // Duplicates are matched on pack id ignoring case. A re-download still calls
            // recordDownload but does not add a second stored entry.
            for (int i = 0; i < packsInDownloads.size(); i++) {
                if (packsInDownloads.get(i).getPackId().equalsIgnoreCase(pack.getPackId())) {
                    isDuplicate = true;
                    break;
                }
            }

            recordDownload(pack.getPackId());

            if (!isDuplicate) {
                packsInDownloads.add(pack);
                StickerStorage.saveStickers(packsInDownloads, activity);
                StickerRepository.addSticker(pack);
            }

            packDownloaded = true;
            // A fresh CheckDownloadedTask is needed because each AsyncTask runs once. With
            // packDownloaded and recentlyDownloaded set, it leads to the add button and the
            // WhatsApp prompt.
            checkTask = new SPDetailsActivity.CheckDownloadedTask((SPDetailsActivity) activity);
            checkTask.execute(stickerPack);

            Intent intent = new Intent(downloadedBroadcastAction);
            intent.putExtra("Downloaded", true);
            sendBroadcast(intent);
        }

        @Override
        protected StickerPack doInBackground(StickerPack... stickerPacks) {
            return downloadPack(stickerPacks);
        }

        @Override
        protected void onPostExecute(StickerPack stickerPack) {
            onDownloaded(stickerPack);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            onProgress(values);
        }
    }

    /**
     * Inner task that removes the pack's zip, tray image and sticker files from filesDir, then
     * drops the pack from StickerRepository and the stored list.
     */
    class DeletePackTask extends AsyncTask<StickerPack, Long, StickerPack> {

        /**
         * Written inside deletePack on the background thread and read in onDeleteResult on the
         * main thread after the task ends.
         */
        boolean success = false;

        protected StickerPack deletePack(StickerPack... stickerPacks) {
            StickerPack pack = stickerPacks[0];

            try {
                File root = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                        + pack.getPackId() + ".zip");
                File tray = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                        + pack.getTrayImage());

                // The results of File.delete are not checked, and a missing file is simply
                // skipped.
                if (root.exists())
                    root.delete();

                if (tray.exists())
                    tray.delete();

                for (StickerImage stickerImage : pack.getStickers()) {
                    File sticker = new File(activity.getFilesDir().getAbsolutePath() + File.separator
                            + stickerImage.getName());

                    if (sticker.exists()) {
                        sticker.delete();
                    }
                }

                // success becomes true once the file pass finishes. An exception after this line
                // is only logged, and the result still reads as success.
                success = true;
                StickerRepository.removeSticker(pack.getPackId());

                ArrayList<StickerPack> packs = StickerStorage.loadStickers(activity);

                if (packs == null) {
                    packs = new ArrayList<>();
                }

                // Each removal inside the for-each is followed at once by break, so the iterator
                // is not advanced after the list changed.
                for (StickerPack thisPack : packs) {
                    if (thisPack.getPackId().equalsIgnoreCase(pack.getPackId())) {
                        packs.remove(thisPack);
                        StickerStorage.saveStickers(packs, activity);
                        break;
                    }
                }
            }
            catch (Exception e) {
                Log.e("DeletePack>>>", Log.getStackTraceString(e));
            }

            return pack;
        }

        protected void onDeleteResult(StickerPack result) {
            super.onPostExecute(result);

            // On success the buttons return to the download state, and the same broadcast as after
            // an unpack is sent.
            if (success) {
                recentlyDownloaded = true;
                Toast.makeText(activity, "StickerPack deleted successfully!",
                        Toast.LENGTH_LONG).show();
                binding.linearSecond.setVisibility(View.GONE);
                binding.imageThird.setVisibility(View.GONE);
                binding.linearFourth.setVisibility(View.VISIBLE);

                Intent intent = new Intent(downloadedBroadcastAction);
                intent.putExtra("Downloaded", true);
                sendBroadcast(intent);
            }
            else {
                Toast.makeText(activity, "Failed to delete!", Toast.LENGTH_LONG).show();
            }
        }

        protected void onProgress(Long... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected StickerPack doInBackground(StickerPack... stickerPacks) {
            return deletePack(stickerPacks);
        }

        @Override
        protected void onPostExecute(StickerPack result) {
            onDeleteResult(result);
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            onProgress(values);
        }
    }

    @Override
    public void onBackPressed() {
        // On the list path, back does not finish the screen itself; showExitInterstitial navigates
        // to DashboardActivity.
        if (fromStickerPackList) {
            showExitInterstitial();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == addToWhatsAppRequestCode) {
            // RESULT_OK records that a pack was added and reruns the check, which switches the
            // screen to the added state.
            if (resultCode == Activity.RESULT_OK) {
                AppPreferences.setAddedToWa(activity, true);
                checkTask = new SPDetailsActivity.CheckDownloadedTask((SPDetailsActivity) activity);
                checkTask.execute(stickerPack);
            }

            if (resultCode == Activity.RESULT_CANCELED) {
                // An error in the validation_error extra is logged, shown in a toast and shown in
                // a MessageDialogFragment. Without that extra, a cancel shows nothing.
                if (data != null) {

                    String error = data.getStringExtra("validation_error");

                    if (error != null) {
                        Log.e("AddToWA>>>", error);
                        Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        DialogFragment messageDialog =
                                BaseActivity.MessageDialogFragment.newInstance(R.string.validation_error_title, error);
                        messageDialog.show(getSupportFragmentManager(), "validation error");
                    }
                }
            }

            // Every WhatsApp result, added or cancelled, ends with the second interstitial.
            showInterstitialSecond();
        }
        else if (requestCode == premiumRequestCode && resultCode == RESULT_OK) {
            AppPreferences.setPremiumStickers(activity, true);
            showMessageDialog(getResources().getString(R.string.premium_purchased));
        }
        else if (requestCode == removeAdsRequestCode && resultCode == RESULT_OK) {
            AppPreferences.setRemoveAds(activity, true);
            // Besides storing the flag, announces the removal on its own broadcast action before
            // the confirmation dialog.
            sendBroadcast(new Intent("com.welbevia.wastickers3.BR_REMOVE_ADS"));
            showMessageDialog(getResources().getString(R.string.ads_removal_purchased));
        }
    }

}
