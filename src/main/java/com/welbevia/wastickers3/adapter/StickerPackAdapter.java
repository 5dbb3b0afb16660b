/*
 * Lists the user's created sticker packs. Each row shows the pack name, the sticker count, a tray
 * image and up to four preview images read from the app's files directory. Tapping a row opens
 * LocalSPDetailsActivity with the pack as JSON. The options button opens a dialog that may show
 * the native ad loaded once in the constructor, and its action hands the pack to
 * CreatedListActivity.onPackDeleted, so that action needs the host activity to be a
 * CreatedListActivity. Every fourth row also loads an ad: a Facebook native ad into the shared
 * rowNativeAd field when the Facebook app is installed, otherwise an AdMob banner in the row's
 * adView.
 */
package com.welbevia.wastickers3.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.AdIconView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.welbevia.wastickers3.GlideApp;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.databinding.StickerPackItemBinding;
import com.welbevia.wastickers3.design.CreatedListActivity;
import com.welbevia.wastickers3.design.LocalSPDetailsActivity;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.StickerStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerPackAdapter extends RecyclerView.Adapter {
    /**
     * Backing list, held by reference, whose size answers getItemCount.
     */
    private ArrayList<StickerPack> packs;
    /**
     * Most recently requested row ad. Each ad row replaces it, so listeners compare against it to
     * tell whether their ad is still the current one.
     */
    private NativeAd rowNativeAd;
    private Activity activity;
    private NativeAd dialogNativeAd;

    /**
     * Nothing is requested for ad-free users, so dialogNativeAd stays null for the adapter's
     * lifetime.
     */
    public StickerPackAdapter(ArrayList<StickerPack> list, Activity activity) {
        this.packs = list;
        this.activity = activity;
        // Loaded once here, so every dialog this adapter opens reuses the same NativeAd.
        if (!AppPreferences.isRemoveAds(activity)) {
            loadDialogAd();
        }
    }

    /**
     * Dismissing here also runs onDialogDismissed through the listener set in showPackDialog.
     */
    private void onNotNowClicked(Dialog dialog, View view) {
        playSound(R.raw.button_3);
        dialog.dismiss();
    }

    /**
     * Runs on every dismissal, whether from a button, a media tap or cancelling with back or
     * outside touch, because the dialog is cancelable. Only a CreatedListActivity host is told to
     * show its pending ad.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        if (activity instanceof CreatedListActivity) {
            ((CreatedListActivity) activity).showPendingAd();
        }
    }

    /**
     * Each dialog inflates a fresh layout, so the ad is first unregistered from the views it was
     * tied to before it is registered with the new ones.
     */
    private void bindAdToDialogLayout(NativeAd nativeAd, NativeAdBinding nativeAdBinding) {
        nativeAd.unregisterView();
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native_layout, nativeAdBinding.nativeAdLayout, false);
        nativeAdBinding.nativeAdLayout.addView(linearLayout);
        LinearLayout nativeAdContainer = linearLayout.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = linearLayout.findViewById(R.id.ad_choices_container);
        // The AdChoices view is built from the ad and the outer layout, then placed first in its
        // container after any earlier children are removed.
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, nativeAdBinding.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView adIconView = linearLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = linearLayout.findViewById(R.id.native_ad_title);
        MediaView mediaView = linearLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = linearLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = linearLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = linearLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = linearLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The hidden button keeps its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and call-to-action respond to clicks, while the media and icon views are
        // passed to the SDK separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(linearLayout, mediaView, adIconView, clickableViews);
        // The ad container is shown only after every field is filled and the ad is registered.
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same binding as bindAdToDialogLayout, but it targets the list row's ad container.
     */
    private void bindAdToItemLayout(NativeAd nativeAd, StickerPackItemBinding stickerPackItemBinding) {
        // A new NativeAd is created for each ad row, but unregistering first still detaches it
        // from any views it was registered with.
        nativeAd.unregisterView();
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.fb_native_layout, stickerPackItemBinding.nativeAdLayout, false);
        // A recycled row drops the ad it showed before.
        stickerPackItemBinding.nativeAdLayout.removeAllViews();
        stickerPackItemBinding.nativeAdLayout.addView(linearLayout);
        LinearLayout nativeAdContainer = linearLayout.findViewById(R.id.native_ad_container);
        LinearLayout adChoicesContainer = linearLayout.findViewById(R.id.ad_choices_container);
        // The AdChoices view is tied to the row's outer ad layout.
        AdChoicesView adChoicesView = new AdChoicesView(activity, nativeAd, stickerPackItemBinding.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView adIconView = linearLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = linearLayout.findViewById(R.id.native_ad_title);
        MediaView mediaView = linearLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = linearLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = linearLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = linearLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = linearLayout.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(linearLayout, mediaView, adIconView, clickableViews);
        nativeAdContainer.setVisibility(View.VISIBLE);
    }

    /**
     * getAdapterPosition gives the row's current place in the list, which can differ from the
     * position it was bound at after earlier removals. It returns -1 (NO_POSITION) if the row has
     * already left the adapter. The cast needs a CreatedListActivity host.
     */
    private void onPackActionClicked(StickerPackViewHolder holder, StickerPack pack, Dialog dialog, View view) {
        playSound(R.raw.button_3);
        ArrayList arrayList = StickerStorage.loadCspStickers(activity);
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }
        ((CreatedListActivity) activity).onPackDeleted(holder.getAdapterPosition(), pack);
        dialog.dismiss();
    }

    /**
     * Chooses the ad source per call: a Facebook native ad when the Facebook app is installed,
     * otherwise an AdMob banner. Each path shows or hides the row's adContainer from its own load
     * callbacks.
     */
    private void loadAdsForPack(final StickerPackItemBinding binding) {
        if (isFacebookInstalled()) {
            AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
            // Replaces the shared field, so only the newest request can bind. Example: rows at
            // positions 3 and 7 bind quickly, creating ads A and then B. If A loads afterwards,
            // rowNativeAd is B, so the position-3 row gets no ad.
            rowNativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_home));
            rowNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (rowNativeAd != null && rowNativeAd == ad) {
                        binding.adContainer.setVisibility(View.VISIBLE);
                        bindAdToItemLayout(rowNativeAd, binding);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failed load hides the row's ad area.
                    binding.adContainer.setVisibility(View.GONE);
                    Log.e("NAtiveAd>>>", adError.getErrorMessage());
                }
            });
            rowNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            // Returning here keeps the AdMob banner from also loading on this row.
            return;
        }
        // On failure both the banner and its container are hidden, and on load both are shown.
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
        binding.adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                binding.adView.setVisibility(View.GONE);
                binding.adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                binding.adContainer.setVisibility(View.VISIBLE);
                binding.adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The pack goes across as a Gson JSON string under the "StickerPack" extra, so the receiving
     * activity must read the same key and parse the same shape.
     */
    private void openPackDetails(StickerPack stickerPack, View view) {
        playSound(R.raw.button_3);
        Intent intent = new Intent(activity, LocalSPDetailsActivity.class);
        // An existing details activity in the stack is
        // reused, and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("StickerPack", new com.google.gson.Gson().toJson(stickerPack));
        activity.startActivity(intent);
    }

    /**
     * The dialog is shown before the ad is bound. An ad that finishes loading while the dialog is
     * open does not appear, because loadDialogAd's onAdLoaded does nothing.
     */
    private void showPackDialog(final StickerPack stickerPack, final StickerPackViewHolder stickerPackViewHolder, View view) {
        playSound(R.raw.button_3);
        NativeAdBinding nativeAdBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_delete_file, null, false);
        final Dialog dialog = new Dialog(activity, R.style.AppCompatAlertDialogStyle);
        dialog.setContentView(nativeAdBinding.getRoot());
        dialog.setCancelable(true);
        dialog.show();
        // Binding is skipped while dialogNativeAd is null, which is always the case for ad-free
        // users.
        if (dialogNativeAd != null && dialogNativeAd.isAdLoaded()) {
            bindAdToDialogLayout(dialogNativeAd, nativeAdBinding);
        }
        dialog.setOnDismissListener(dialogInterface -> onDialogDismissed(dialogInterface));
        // The action label depends on the pack's selected flag.
        if (stickerPack.isSelected()) {
            nativeAdBinding.callToActionText.setText(activity.getResources().getString(R.string.un_save_play_store));
        } else {
            nativeAdBinding.callToActionText.setText(activity.getResources().getString(R.string.save_to_play_store));
        }
        // Tapping the media area only closes the dialog, and cardThree gets no click handling.
        nativeAdBinding.mediaContainer.setOnClickListener(clicked -> dismiss(dialog, clicked));
        nativeAdBinding.cardThree.setOnClickListener(null);
        nativeAdBinding.cardOne.setOnClickListener(clicked -> onNotNowClicked(dialog, clicked));
        nativeAdBinding.cardTwo.setOnClickListener(clicked -> onPackActionClicked(stickerPackViewHolder, stickerPack, dialog, clicked));
    }

    /**
     * The unused View parameter lets this fit a click-listener lambda.
     */
    private static void dismiss(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Without the Facebook app nothing is requested, and dialogNativeAd stays null. Readiness is
     * not pushed by the listener; showPackDialog checks isAdLoaded when it opens.
     */
    private void loadDialogAd() {
        if (isFacebookInstalled()) {
            dialogNativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_details));
            dialogNativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("NAtiveAd>>>", adError.getErrorMessage());
                }
            });
            dialogNativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    /**
     * Plays only when the sound preference is on. Each call makes its own MediaPlayer, which the
     * completion listener releases after playback.
     */
    private void playSound(int resId) {
        if (AppPreferences.isSoundOn(activity)) {
            // MediaPlayer.create returns null when the player cannot be created, and the resulting
            // exception is caught below, so no sound plays.
            MediaPlayer create = MediaPlayer.create(activity, resId);
            try {
                if (create.isPlaying()) {
                    create.stop();
                    create.release();
                    create = MediaPlayer.create(activity, resId);
                }
                create.start();
                create.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The lookup throws NameNotFoundException when the Facebook app package is absent, and that
     * exception is the "not installed" answer.
     */
    private boolean isFacebookInstalled() {
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return this.packs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPackViewHolder(viewGroup, i);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only creates StickerPackViewHolder instances.
        bindPack((StickerPackViewHolder) holder, i);
    }

    @SuppressLint("SetTextI18n")
    public void bindPack(StickerPackViewHolder stickerPackViewHolder, int position) {
        StickerImage stickerImage2;
        StickerImage stickerImage3;
        StickerImage stickerImage4;
        final StickerPack stickerPack = this.packs.get(position);
        stickerPackViewHolder.binding.packName.setText(stickerPack.getPackName());
        // A pack of 7 stickers shows "7 Stickers".
        stickerPackViewHolder.binding.stickerCount.setText(stickerPack.getStickers().size() + " Stickers");
        stickerPackViewHolder.binding.packLayout.setOnClickListener(view -> openPackDetails(stickerPack, view));
        stickerPackViewHolder.binding.optionsButton.setOnClickListener(view -> showPackDialog(stickerPack, stickerPackViewHolder, view));
        int size = stickerPack.getStickers().size();
        StringBuilder sb = new StringBuilder();
        sb.append(activity.getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        // basePath ends with the separator, so sticker names are appended to it directly.
        String basePath = sb.toString();
        try {
            // A recycled row may still show another pack's images, so every slot is cleared
            // before this pack's images are loaded into the slots it fills.
            for (ImageView slot : new ImageView[]{stickerPackViewHolder.binding.trayImage, stickerPackViewHolder.binding.stickerOne,
                    stickerPackViewHolder.binding.stickerTwo, stickerPackViewHolder.binding.stickerThree, stickerPackViewHolder.binding.stickerFour})
                GlideApp.with(activity).clear(slot);
            // The tray image and the first preview both show sticker 0. Later slots follow list
            // order, and the final branch also serves packs larger than four, showing only their
            // first four stickers. Example: an empty pack falls to that branch, where get(0)
            // throws. The catch below logs the error, and all five slots stay cleared.
            if (size == 1) {
                stickerImage3 = (StickerImage) stickerPack.getStickers().get(0);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage3.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.trayImage);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage3.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerOne);
            } else if (size == 2) {
                stickerImage3 = (StickerImage) stickerPack.getStickers().get(0);
                stickerImage4 = (StickerImage) stickerPack.getStickers().get(1);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage3.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.trayImage);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage3.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerOne);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage4.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerTwo);
            } else if (size == 3) {
                stickerImage2 = (StickerImage) stickerPack.getStickers().get(0);
                stickerImage3 = (StickerImage) stickerPack.getStickers().get(1);
                StickerImage stickerImage5 = (StickerImage) stickerPack.getStickers().get(2);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage2.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.trayImage);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage2.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerOne);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage3.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerTwo);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage5.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerThree);
            } else {
                stickerImage2 = (StickerImage) stickerPack.getStickers().get(0);
                stickerImage3 = (StickerImage) stickerPack.getStickers().get(1);
                StickerImage stickerImage6 = (StickerImage) stickerPack.getStickers().get(2);
                StickerImage stickerImage7 = (StickerImage) stickerPack.getStickers().get(3);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage2.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.trayImage);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage2.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerOne);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage3.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerTwo);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage6.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerThree);
                GlideApp.with(activity).loadStringAsDrawable(basePath + stickerImage7.getName()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(stickerPackViewHolder.binding.stickerFour);
            }
        } catch (Exception e) {
            // Catching here keeps one bad pack from breaking the bind, so the ad decision below
            // still runs.
            Log.e("SPList>>>", Log.getStackTraceString(e));
        }
        // Every fourth item also shows an ad
        if ((position + 1) % 4 == 0) {
            if (!AppPreferences.isRemoveAds(activity)) {
                loadAdsForPack(stickerPackViewHolder.binding);
            }
        } else {
            // Recycled rows that last showed an ad hide it here.
            stickerPackViewHolder.binding.adContainer.setVisibility(View.GONE);
        }
    }

    public StickerPackViewHolder createPackViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new StickerPackViewHolder(DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.row_layout_created_sp_list, viewGroup, false));
    }

    /**
     * Keeps the generated binding so binds and ad callbacks reach the row's views directly.
     */
    class StickerPackViewHolder extends RecyclerView.ViewHolder {
        StickerPackItemBinding binding;

        StickerPackViewHolder(StickerPackItemBinding stickerPackItemBinding) {
            super(stickerPackItemBinding.getRoot());
            this.binding = stickerPackItemBinding;
        }
    }

}
