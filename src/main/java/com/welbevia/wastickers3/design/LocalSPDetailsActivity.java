/*
 * Shows one sticker pack, decoded from the "StickerPack" intent extra, in a four-column grid, and
 * lets the user enable it through an external app, delete it, or open it for adding stickers.
 * onCreate builds the screen and registers packUpdateReceiver, so edits broadcast elsewhere
 * replace pack and stickers in place. It also starts a remote-config fetch, and only a successful
 * fetch starts banner and interstitial loading. Each onResume runs WhitelistCheckTask, whose
 * result drives both the enable button and pack.isSelected, which the delete dialog reads for its
 * warning text. Deletion runs in DeletePackTask and ends by going back, while static AppState
 * flags coordinate closing with the editor screen.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.AdOptionsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.welbevia.wastickers3.GlideApp;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.adapter.StickerImageAdapter;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.database.AppState;
import com.welbevia.wastickers3.databinding.LocalSpDetailsBinding;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.ImageUtils;
import com.welbevia.wastickers3.utils.StickerRepository;
import com.welbevia.wastickers3.utils.StickerStorage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one locally stored sticker pack, received as Gson JSON in the "StickerPack" extra. From
 * here the user can enable the pack, add stickers to it or delete it. Banner, interstitial and
 * native ads are loaded only while AppPreferences.isRemoveAds is false.
 */
public class LocalSPDetailsActivity extends AppCompatActivity {

    LocalSpDetailsBinding binding;
    Activity activity;

    String trayImageUrl;
    String packName;

    /**
     * Extra keys sent with the enable intent built in enableStickerPack.
     */
    private final String EXTRA_PACK_ID = "sticker_pack_id";
    private final String EXTRA_PACK_AUTHORITY = "sticker_pack_authority";
    private final String EXTRA_PACK_NAME = "sticker_pack_name";
    private final String BROADCAST_EDIT_PACK = "com.welbevia.wastickers3.BR_EDIT_STICKERPACK";
    // The signature permission a sender of BROADCAST_EDIT_PACK must hold, so no other app can replace the pack.
    private final String EDIT_PACK_PERMISSION = "com.welbevia.wastickers3.permission.EDIT_STICKERPACK";
    /**
     * Backing list handed to stickerAdapter; it is cleared and refilled in place with the adapter
     * notified, so it must not be reassigned or the grid would keep showing the old list.
     */
    ArrayList<StickerImage> stickers = new ArrayList<>();
    /**
     * Replaced whenever packUpdateReceiver fires; its selected flag is overwritten by each
     * WhitelistCheckTask result.
     */
    private StickerPack pack;
    private StickerImageAdapter stickerAdapter;
    /**
     * Recreated on every onResume and cancelled in onPause, because an AsyncTask instance can be
     * executed only once.
     */
    private WhitelistCheckTask whitelistTask;
    BroadcastReceiver packUpdateReceiver;

    FirebaseRemoteConfig remoteConfig;

    /**
     * interstitialAd is shown when the delete dialog is dismissed; interstitialAd2 is shown after
     * the enable request returns.
     */
    InterstitialAd interstitialAd, interstitialAd2;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private com.facebook.ads.InterstitialAd fbInterstitial2;

    private NativeAd nativeAd;

    /**
     * Set only on the Facebook banner path, hence the null check before destroy in onDestroy.
     */
    AdView bannerAd;
    boolean isDeleteRequested = false;
    /**
     * Read from the "isNewPack" extra; when true, both the add button and back navigation return
     * to the previous screen instead of opening the editor.
     */
    boolean isNewPack = false;

    /**
     * Looks the platform dimension up by name; getIdentifier returns 0 when it is absent, so the
     * result stays 0 and callers get a zero-height view.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only API 19 gets a translucent status bar with a gradient view sized to the bar and
        // added to the decor view; API 21 and up use a transparent bar over a gradient window
        // background, and API 20 or below 19 gets neither branch.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = getStatusBarHeight(this);
            // tinted view covering the translucent status bar
            View mStatusBarTintView = new View(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mStatusBarTintView.setLayoutParams(layoutParams);
            // An empty View sized WRAP_CONTENT would measure zero, so the height is set to the
            // status bar height explicitly.
            mStatusBarTintView.getLayoutParams().height = statusBarHeight;
            ((ViewGroup) w.getDecorView()).addView(mStatusBarTintView);
            mStatusBarTintView.setBackground(getResources().getDrawable(R.drawable.base_gradiant));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable statusBarDrawable = getResources().getDrawable(R.drawable.base_gradiant);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            window.setBackgroundDrawable(statusBarDrawable);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.sticker_pack_details);
        activity = this;

        // On API 19 the content is drawn under the translucent bar, so paddingLayout is given the
        // bar's height to push the content below it.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            binding.paddingLayout.setLayoutParams(p);
            binding.paddingLayout.setVisibility(View.VISIBLE);
        }

        // The "StickerPack" extra is required, because pack.getStickers() is called right after
        // this with no null check.
        pack = new Gson().fromJson(getIntent().getStringExtra("StickerPack"), StickerPack.class);
        isNewPack = getIntent().getBooleanExtra("isNewPack", false);

        // Items are copied into the adapter's own list rather than reusing the pack's list, so the
        // receiver can clear and refill it for a new pack.
        stickers.addAll(pack.getStickers());

        trayImageUrl = pack.getTrayImageUrl();
        packName = pack.getPackName();

        GridLayoutManager glm = new GridLayoutManager(this, 4);
        binding.localStickerList.setLayoutManager(glm);
        stickerAdapter = new StickerImageAdapter(stickers, activity);
        binding.localStickerList.setAdapter(stickerAdapter);

        binding.publisherLabel.setText(pack.getPublisher());
        binding.packNameText.setText(packName);

        // Memory and disk caching are both off, so a tray image rewritten under the same URL is
        // loaded fresh instead of being served from cache.
        GlideApp.with(activity)
                .load(trayImageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(binding.trayImage);

        binding.backImage.setOnClickListener(this::onBackClicked);
        binding.addImage.setOnClickListener(this::onAddClicked);
        binding.deleteImage.setOnClickListener(view -> {showDeleteDialog(view);});
        binding.enableButton.setOnClickListener(this::onEnableClicked);

        // Reloads the shown pack when it was edited elsewhere
        packUpdateReceiver = new BroadcastReceiver() {
            // Clears and notifies before decoding the new pack, then refills and notifies again,
            // so the grid never holds items from both packs; a null intent leaves the screen
            // unchanged.
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    stickers.clear();
                    stickerAdapter.notifyDataSetChanged();
                    pack = new Gson().fromJson(intent.getStringExtra("StickerPack"), StickerPack.class);
                    stickers.addAll(pack.getStickers());
                    stickerAdapter.notifyDataSetChanged();
                    trayImageUrl = pack.getTrayImageUrl();
                    packName = pack.getPackName();
                    binding.packNameText.setText(packName);
                    GlideApp.with(activity)
                            .load(trayImageUrl)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(binding.trayImage);
                }
            }
        };
        // Only senders holding EDIT_PACK_PERMISSION are delivered; the receiver stays registered
        // until onDestroy.
        registerReceiver(packUpdateReceiver, new IntentFilter(BROADCAST_EDIT_PACK), EDIT_PACK_PERMISSION, null);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // The XML defaults supply values such as ad_network_ls until a fetch is activated.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        fetchRemoteConfig();

        // The native ad is requested up front so it can already be loaded when the delete dialog
        // opens; showDeleteDialog renders it only if isAdLoaded() is true by then.
        if (!AppPreferences.isRemoveAds(activity)) {
            loadNativeAd();
        }
    }

    private void inflateNativeAd(NativeAd nativeAd, NativeAdBinding binding) {
        // The same nativeAd is registered again each time the delete dialog opens, so it is first
        // detached from any view of an earlier dialog.
        nativeAd.unregisterView();
        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native_ad_unit, binding.nativeAdLayout, false);
        binding.nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        LinearLayout adOptionsContainer = adView.findViewById(R.id.ad_options_view);
        // The options view is cleared and reinserted at index 0, so inflating again never stacks
        // duplicates in the container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, binding.nativeAdLayout);
        adOptionsContainer.removeAllViews();
        adOptionsContainer.addView(adOptionsView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdBodyText());
        nativeAdBody.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
        adChoicesContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Loads only when a package named com.facebook.katana is installed; otherwise nativeAd stays
     * null and the delete dialog shows no ad.
     */
    private void loadNativeAd() {
        if (isPackageInstalled("com.facebook.katana")) {
            nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.fb_ls_native));

            nativeAd.setAdListener(new NativeAdListener() {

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

            // The listener only logs errors, because rendering is pulled later by showDeleteDialog
            // rather than pushed on load.
            nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 comes from enableStickerPack; interstitialAd2 is offered on every
        // result for it, whether accepted or cancelled.
        if (requestCode == 200) {
            showInterstitialAd2();
            // A cancel carrying a "validation_error" extra shows a toast and a message dialog; a
            // cancel without that extra shows nothing.
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                String validationError = data.getStringExtra("validation_error");
                if (validationError != null) {
                    Log.e("AddToWA>>>", validationError);
                    Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    BaseActivity.MessageDialogFragment.newInstance(R.string.validation_error, validationError).show(getSupportFragmentManager(),"validation error");
                }
            }

        }
    }

    /**
     * Asks the receiving app to add this pack, sending the pack's id.
     * The authority string must match this app's content provider authority, or the receiving app
     * cannot read the pack.
     */
    private void enableStickerPack() {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");

        intent.putExtra(EXTRA_PACK_ID, pack.getPackId());
        intent.putExtra(EXTRA_PACK_AUTHORITY, "love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider");
        intent.putExtra(EXTRA_PACK_NAME, pack.getPackName());
        // If no installed app handles the action, startActivityForResult throws
        // ActivityNotFoundException and a toast is shown instead.
        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.install_whatsapp_first, Toast.LENGTH_LONG).show();
        }

    }

    private boolean isPackageInstalled(String packName) {
        try {
            PackageManager pm = getPackageManager();
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // and that exception is what yields false.
            pm.getApplicationInfo(packName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void onEnableClicked(View view) {
        playSound(R.raw.click_sound);
        enableStickerPack();
    }

    private void deletePack() {
        // The pack is handed over at start, so a later receiver update does not change which pack
        // this task deletes.
        new DeletePackTask().execute(new StickerPack[]{pack});
    }

    // Deletes the pack's files and removes it from the saved packs
    @SuppressLint("StaticFieldLeak")
    class DeletePackTask extends AsyncTask {
        boolean deleted = false;

        /**
         * Removes the tray file and each sticker file under getFilesDir, leaving files whose names
         * end in demo1.webp or demo2.webp. It then drops the pack from StickerRepository and from
         * the saved list, matched by id ignoring case. Any exception leaves deleted false, though
         * files already removed stay gone. If no saved pack matches, nothing is saved, but deleted
         * still becomes true.
         */
        protected StickerPack deleteInBackground(StickerPack... params) {
            StickerPack pack = params[0];
            try {
                String trayImgPath = activity.getFilesDir().getAbsolutePath() + File.separator + pack.getTrayImage();
                File trayImg = new File(trayImgPath);
                if (trayImg.exists())
                    trayImg.delete();
                for (StickerImage stkr : pack.getStickers()) {
                    String path = activity.getFilesDir().getAbsolutePath() + File.separator + stkr.getName();
                    File img = new File(path);
                    if (img.exists() && !stkr.getName().endsWith("demo1.webp") && !stkr.getName().endsWith("demo2.webp"))
                        img.delete();
                }
                StickerRepository.removeSticker(pack.getPackId());
                ArrayList<StickerPack> packs = StickerStorage.loadCspStickers(activity);
                for (StickerPack stkr : packs) {
                    if (stkr.getPackId().equalsIgnoreCase(pack.getPackId())) {
                        // Breaking right after the remove stops the for-each loop before it
                        // advances over the modified list, which would otherwise throw
                        // ConcurrentModificationException.
                        packs.remove(stkr);
                        StickerStorage.saveCspStickers(packs, activity);
                        break;
                    }
                }
                // Success is recorded only once the repository and storage steps are done too.
                deleted = true;

            } catch (Exception e) {
                Log.e("DeletePack>>>", Log.getStackTraceString(e));
            }
            return pack;
        }

        protected void onDeleteProgress(Long... progress) {
            super.onProgressUpdate(progress);
        }

        /**
         * On success both action buttons are hidden and the screen closes through onBackPressed,
         * so a new pack also sets AppState.closeEditor.
         */
        protected void onDeleteFinished(StickerPack pack) {
            super.onPostExecute(pack);
            if (deleted) {
                Toast.makeText(activity, "StickerPack deleted successfully!", Toast.LENGTH_SHORT).show();
                binding.enableButton.setVisibility(View.GONE);
                binding.deleteImage.setVisibility(View.GONE);
                finishAfterDelete();
            } else {
                Toast.makeText(activity, "Failed to delete!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * The task is a raw AsyncTask, so these overrides only cast their arguments and forward
         * them to the typed helpers above.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return deleteInBackground((StickerPack[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onDeleteFinished((StickerPack) result);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            onDeleteProgress((Long[]) values);
        }
    }

    /**
     * Every dismissal path runs onDialogDismissed, including cancel, confirm, a tap on
     * mediaContainer, back and an outside tap. The warning text depends on pack.isSelected, which
     * holds the decoded JSON value until the first whitelist check completes.
     */
    private void showDeleteDialog(View view) {
        playSound(R.raw.click_sound);

        NativeAdBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity),R.layout.dialog_layout_delete_file,null,false);

        Dialog dialog = new Dialog(activity,R.style.DialogTheme);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        if (nativeAd != null) {
            if (nativeAd.isAdLoaded()) {
                inflateNativeAd(nativeAd, dialogBinding);
            }
        }

        dialog.setOnDismissListener(dialogInterface -> {
            onDialogDismissed(dialogInterface);
        });

        if (pack.isSelected()) {
            dialogBinding.callToActionText.setText(getResources().getString(R.string.publish_warning));
        } else {
            dialogBinding.callToActionText.setText(getResources().getString(R.string.removed_package));
        }



        dialogBinding.mediaContainer.setOnClickListener(view1 -> {
            dismissDialog(dialog,view1);
        });
        // Clearing the listener makes a tap on cardThree do nothing.
        dialogBinding.cardThree.setOnClickListener(null);
        dialogBinding.cardOne.setOnClickListener(view1 -> {onDeleteCancelled(dialog,view1);});
        dialogBinding.cardTwo.setOnClickListener(view1 -> {onDeleteConfirmed(dialog,view1);});
    }

    private static void dismissDialog(Dialog dialog,View view) {
        dialog.dismiss();
    }

    private void onDeleteCancelled(Dialog dialog,View view) {
        playSound(R.raw.click_sound);
        dialog.dismiss();
    }

    /**
     * Dismissing first fires the dismiss listener, so the interstitial is offered before the
     * deletion task starts.
     */
    private void onDeleteConfirmed(Dialog dialog, View view) {
        playSound(R.raw.click_sound);
        dialog.dismiss();

        deletePack();
    }

    private void onDialogDismissed(DialogInterface dialogInterface) {
        showInterstitialAd();
    }

    /**
     * For a new pack, super.onBackPressed skips this class's override, so closeEditor stays
     * unset and only keepNewStickers is raised. Otherwise the current pack is sent as JSON to
     * CreatePackActivity.
     */
    private void onAddClicked(View view) {
        playSound(R.raw.click_sound);

        if (isNewPack) {
            // Returning with super.onBackPressed skips this class's override, so only
            // keepNewStickers is raised here and closeEditor is left unset.
            AppState.keepNewStickers = true;
            super.onBackPressed();
        } else {
            Intent intent = new Intent(activity, CreatePackActivity.class);
            intent.putExtra("StickerPack", new Gson().toJson(pack));
            intent.putExtra("SPName", pack.getPackName());
            startActivity(intent);
        }
    }

    private void onBackClicked(View view) {
        playSound(R.raw.click_sound);
        onBackPressed();
    }

    /**
     * Plays only when the sound preference is on, using a fresh MediaPlayer per click that is
     * released on completion. MediaPlayer.create returns null on failure, and the resulting
     * exception is caught and logged, so a missing sound never interrupts the click handler.
     */
    private void playSound(int soundResId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer ring = MediaPlayer.create(activity, soundResId);
            try {
                if (ring.isPlaying()) {
                    ring.stop();
                    ring.release();
                    ring = MediaPlayer.create(activity, soundResId);
                }
                ring.start();
                ring.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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

    /**
     * Reached from the back icon, the system back key and finishAfterDelete; for a new pack it
     * raises closeEditor before the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (isNewPack){
            AppState.closeEditor = true;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the call is wrapped and any failure ignored.
            unregisterReceiver(packUpdateReceiver);
        } catch (Exception e) {

        }
        // Each ad object is created only on some paths (network choice, installed package, ads
        // preference), so each one is null-checked before destroy.
        if (bannerAd != null) bannerAd.destroy();
        if (nativeAd != null) nativeAd.destroy();
        if (fbInterstitial != null) fbInterstitial.destroy();
        if (fbInterstitial2 != null) fbInterstitial2.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling keeps a result from arriving while the screen is paused; onResume starts a
        // new check.
        if (whitelistTask != null && !(whitelistTask.isCancelled())) {
            whitelistTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is consumed once. super.onBackPressed bypasses the closeEditor flag set in
        // this class's override.
        if (AppState.closePackDetails) {
            AppState.closePackDetails = false;
            super.onBackPressed();
        } else {
            // A new task is created on each resume, so returning from the editor or from the
            // enable flow refreshes the whitelisted state.
            whitelistTask = new WhitelistCheckTask(this);
            if (pack != null)
                whitelistTask.execute(new StickerPack[]{pack});
        }
    }

    private void fetchRemoteConfig() {
        // The value is in seconds, so a fetch within an hour of the last successful one is served
        // from cache.
        long cacheExpiration = 3600;
        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this, this::onConfigFetched);
    }

    private void onConfigFetched(Task task) {
        if (task.isSuccessful()) {
            // activateFetched makes the fetched values visible to getString. A failed fetch means
            // no banner and no interstitials for this screen, since all three loaders wait on
            // success.
            remoteConfig.activateFetched();
            if (!AppPreferences.isRemoveAds(activity)) {
                loadBannerAd();
                loadInterstitialAd();
                loadInterstitialAd2();

            }
        } else {
            Log.d("TAG", "task unsuccess");
        }
    }

    private void loadBannerAd() {
        // Facebook is used when ad_network_ls equals "Facebook" ignoring case and a package named
        // com.facebook.katana is installed; any other value, or a missing package, falls back to
        // the Google adView in the layout. For example, "facebook" with the package installed
        // takes the Facebook path.
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")) {
            bannerAd = new AdView(activity, getResources().getString(R.string.fb_banner_home), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();

            bannerAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    // The container is made visible only after a successful load, so a failed
                    // request leaves no empty banner space.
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
                    binding.adView.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Uses the same network choice as loadBannerAd. After a dismissal or close, the method calls
     * itself, creating and loading a new ad so one is ready for the next dialog dismissal.
     */
    private void loadInterstitialAd() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")) {
            try {
                fbInterstitial = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_ls_fullscreen));
                fbInterstitial.loadAd();
                fbInterstitial.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        loadInterstitialAd();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.app_open_intertitial_ad));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    loadInterstitialAd();
                }
            });
        }
    }

    private void loadInterstitialAd2() {
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook") && isPackageInstalled("com.facebook.katana")) {
            try {
                fbInterstitial2 = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_ls_fullscreen_please_enable));
                fbInterstitial2.loadAd();
                fbInterstitial2.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        loadInterstitialAd2();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            interstitialAd2 = new InterstitialAd(this);
            interstitialAd2.setAdUnitId(getString(R.string.app_open_intertitial_ad_please_enable));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd2.loadAd(adRequest);
        }
    }

    /**
     * The ads preference is checked again at show time. A loaded Facebook ad takes priority, then
     * a loaded Google ad, and if neither is loaded nothing is shown.
     */
    private void showInterstitialAd() {
        if (!AppPreferences.isRemoveAds(activity)) {
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();

            } else if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();

            }
        }
    }

    private void showInterstitialAd2() {
        if (!AppPreferences.isRemoveAds(activity)) {
            if (fbInterstitial2 != null && fbInterstitial2.isAdLoaded()) {
                fbInterstitial2.show();

            } else if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
                interstitialAd2.show();

            }
        }
    }

    private void finishAfterDelete() {
        onBackPressed();
    }

    /**
     * A whitelisted pack hides the enable button and shows binding.whitelistedImage in its place.
     */
    private void setWhitelistedState(Boolean isWhitelisted) {
        if (isWhitelisted) {
            binding.enableButton.setVisibility(View.GONE);
            binding.whitelistedImage.setVisibility(View.VISIBLE);
        } else {
            binding.enableButton.setVisibility(View.VISIBLE);
            binding.whitelistedImage.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the activity only weakly, so a pending check does not keep a destroyed activity alive;
     * if it is gone, the background step returns false.
     */
    static class WhitelistCheckTask extends AsyncTask {

        private final WeakReference<LocalSPDetailsActivity> activityRef;

        WhitelistCheckTask(LocalSPDetailsActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        protected final Boolean checkWhitelistInBackground(StickerPack... params) {
            StickerPack pack = params[0];
            LocalSPDetailsActivity activity = activityRef.get();
            if (activity == null)
                return false;

            return ImageUtils.isWhitelisted(activity, pack.getPackId());
        }

        /**
         * Sets both the button state and pack.isSelected from one result, so the delete dialog's
         * warning always matches what the screen shows; nothing happens if the activity has been
         * collected.
         */
        protected void onWhitelistChecked(Boolean isWhitelisted) {
            LocalSPDetailsActivity activity = activityRef.get();
            if (activity != null) {
                activity.setWhitelistedState(isWhitelisted);
                activity.pack.setSelected(isWhitelisted);
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return checkWhitelistInBackground((StickerPack[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onWhitelistChecked((Boolean) result);
        }
    }
}
