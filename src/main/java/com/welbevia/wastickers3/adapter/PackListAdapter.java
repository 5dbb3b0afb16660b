/*
 * Backs a RecyclerView list of sticker packs: each row shows the pack's images, sticker count and
 * premium badge, and shows either a download or an open button depending on whether the pack's zip
 * exists in the app's files directory. A download click registers a broadcast receiver and shows a
 * progress dialog while PRDownloader fetches the zip. UnzipPackTask then extracts the zip on a
 * background thread, stores the pack in StickerStorage and StickerRepository, and broadcasts
 * unzipAction so the receiver flips the row; it then opens SPDetailsActivity. The open button
 * shows a dialog whose delete card runs DeletePackTask, which removes the pack's files and its
 * stored entry. pendingTag holds "ivSave" from a download click until the no-network, error,
 * cancel or unzip-result path clears it, and the click handlers ignore taps while it is set.
 * Unless ads are removed in AppPreferences, the constructor loads native ads for both dialogs and
 * every third row loads its own ad.
 */
package com.welbevia.wastickers3.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.AdOptionsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.welbevia.wastickers3.GlideApp;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.NativeAdBaseBinding;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.databinding.NativeAdPanelBinding;
import com.welbevia.wastickers3.design.DashboardActivity;
import com.welbevia.wastickers3.design.SPDetailsActivity;
import com.welbevia.wastickers3.network.ApiClient;
import com.welbevia.wastickers3.network.StickerService;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.NetworkUtils;
import com.welbevia.wastickers3.utils.StickerRepository;
import com.welbevia.wastickers3.utils.StickerStorage;

import retrofit2.Response;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PackListAdapter extends RecyclerView.Adapter {

    /**
     * Intent action shared by the broadcast sent in onUnzipResult and the filter of each receiver
     * registered in onDownloadButtonClick; both sides must use this same string or the row never
     * flips to the open button.
     */
    private final String unzipAction = "com.welbevia.wastickers3.BR_UNZIP";

    /**
     * Held by reference, and getItemCount and every bind read it directly, so a caller that
     * changes this list must notify the adapter before the next layout.
     */
    private ArrayList<StickerPack> stickerPacks;
    private Activity activity;

    /**
     * Holds "ivSave" while a download or unzip is under way and "" otherwise. Each click handler
     * compares it case-insensitively and does nothing while it is set.
     */
    private String pendingTag = "";

    /**
     * rowAd is replaced by every loadRowAd call. downloadAd and deleteAd are created once, in the
     * constructor, and stay null when ads are removed or the package check in isFacebookInstalled
     * fails.
     */
    private NativeAd rowAd;
    private NativeAd downloadAd;
    private NativeAd deleteAd;
    /**
     * Id that PRDownloader returned for the latest download. onCancelClick passes it to
     * PRDownloader.cancel, and each new download overwrites it.
     */
    private int downloadId = 0;
    private boolean downloadComplete = false;

    /**
     * Refers only to the receiver from the most recent download click. The no-network, error,
     * cancel and failed-unzip paths all unregister whatever this field holds at that moment.
     */
    private BroadcastReceiver unzipReceiver;

    /**
     * The dialog ads start loading here so that they may be ready before a dialog opens. Each
     * dialog binds its ad only if isAdLoaded is already true when it is shown.
     */
    public PackListAdapter(ArrayList<StickerPack> stickerPacks, Activity activity) {
        this.stickerPacks = stickerPacks;
        this.activity = activity;

        if (!AppPreferences.isRemoveAds(activity)){
            loadDownloadAd();
            loadDeleteAd();
        }
    }

    @Override
    public int getItemCount() {
        return stickerPacks.size();
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView then only hands back
     * a holder created for the same position, and onCreateViewHolder ignores the type when it
     * inflates.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPackViewHolder(parent, viewType);
    }

    /**
     * Inflates the row layout through data binding. viewType is not read, so every row gets the
     * same layout.
     */
    public PackViewHolder createPackViewHolder(ViewGroup parent, int viewType) {
        NativeAdBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.row_layout_stickerpack, parent, false);
        return new PackViewHolder(binding);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPack((PackViewHolder) holder, position);
    }

    /**
     * Fills one row from the pack at position. Every listener is set again on each bind and
     * captures this holder, this pack and the zip File computed below.
     */
    @SuppressLint("SetTextI18n")
    public void bindPack(PackViewHolder holder, int position) {
        // Flags the card as having transient state, a flag RecyclerView checks before it recycles
        // a view.
        holder.binding.card.setHasTransientState(true);
        StickerPack stickerPack = stickerPacks.get(position);

        holder.binding.stickerCountText.setText(stickerPack.getStickerCount() + " Stickers");
        holder.binding.categoryText.setText(stickerPack.getCategoryName());

        int orgWidth = 600;
        int orgHeight = 300;

        // Keeps the collage at a 600:300 ratio across the screen width less 40dp of margin. For
        // example, a 1080 px screen at density 3 gives 1080 − 120 = 960, and 960 * 300 / 600 = 480
        // px of height; integer division drops any fraction.
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels - dpToPx(40);
        int resizedHeight = (screenWidth *orgHeight)/orgWidth;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resizedHeight);
        holder.binding.collageImage.setLayoutParams(params);

        // skipMemoryCache(true) makes Glide load the tray image without its memory cache on each
        // bind.
        GlideApp.with(activity)
                .load(stickerPack.getTrayImageUrl())
                .skipMemoryCache(true)
                .into(holder.binding.trayImage);

        // The collage also skips the memory cache but is kept on disk with DiskCacheStrategy.ALL.
        // The placeholder drawable shows while the image loads and also when the load fails.
        GlideApp.with(activity)
                .load(stickerPack.getCollageImageUrl())
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .placeholder(R.drawable.collage_placeholder)
                .error(R.drawable.collage_placeholder)
                .into(holder.binding.collageImage);

        holder.binding.packNameText.setText(stickerPack.getPackName());

        // Only a premium value of exactly 1 shows the badge; 0 or any other value hides it.
        if (stickerPack.getPremium() == 1) holder.binding.premiumBadge.setVisibility(View.VISIBLE);
        else holder.binding.premiumBadge.setVisibility(View.GONE);

        // Whether this zip exists is the only test of whether the pack is downloaded. For example,
        // pack id 12 maps to filesDir/12.zip. The download listener captures this same File and
        // checks it again at click time.
        File file = new File(activity.getFilesDir().getAbsolutePath()+ File.separator + stickerPacks.get(position).getPackId()+".zip");
        if (file.exists()) {
            holder.binding.downloadButton.setVisibility(View.GONE);
            holder.binding.openButton.setVisibility(View.VISIBLE);
        }
        else {
            holder.binding.downloadButton.setVisibility(View.VISIBLE);
            holder.binding.openButton.setVisibility(View.GONE);
        }

        // The badge opens details only for users with premium stickers; other users get the
        // upgrade dialog instead.
        holder.binding.premiumBadge.setOnClickListener(v-> onPackOpenClick(holder, v));

        holder.binding.downloadButton.setOnClickListener(v-> onDownloadButtonClick(file, stickerPack, holder, v));

        holder.binding.openButton.setOnClickListener(v->showPackDialog(stickerPack, holder, v));

        // A tap anywhere on the card opens details without the premium check that the badge
        // applies.
        holder.binding.card.setOnClickListener(v-> openPackDetails(holder, v));

        // Rows at positions 2, 5, 8 and so on (every third row, counting from one) load an ad into
        // their container, and the other rows hide it. When ads are removed, this code does not
        // change that row's container.
        if ((position+1) % 3 == 0){
            if (!AppPreferences.isRemoveAds(activity)) loadRowAd(holder.binding);
        } else holder.binding.nativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * Does nothing while pendingTag is set. A free pack, or any pack for a premium user, starts a
     * download; otherwise the upgrade dialog appears. If the zip already exists, the row only
     * switches its buttons.
     */
    private void onDownloadButtonClick(File file, StickerPack stickerPack, PackViewHolder holder, View v) {
        if (!pendingTag.equalsIgnoreCase("ivSave")) {
            if (!file.exists()) {
                if (stickerPack.getPremium() == 0 || AppPreferences.isPremiumStickers(activity)) {
                    playSound(R.raw.dialog_result);
                    pendingTag = "ivSave";
                    if (activity instanceof DashboardActivity) ((DashboardActivity)activity).selectedPosition = holder.getAdapterPosition();

                    // Switches this row to the open button when UnzipPackTask broadcasts
                    // unzipAction. Each download click registers a new receiver, which is
                    // unregistered once it has flipped its row or the download has failed.
                    unzipReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            holder.binding.downloadButton.setVisibility(View.GONE);
                            holder.binding.openButton.setVisibility(View.VISIBLE);
                            activity.unregisterReceiver(this);
                        }
                    };
                    // The receiver is registered before the download starts, so it is in place for
                    // the broadcast sent after unzipping. The offline branch below has to
                    // unregister it again because no broadcast will come.
                    activity.registerReceiver(unzipReceiver, new IntentFilter(unzipAction));

                    if (NetworkUtils.isNetworkAvailable(activity)) downloadPack(stickerPack);
                    else {
                        pendingTag = "";
                        activity.unregisterReceiver(unzipReceiver);
                        Toast.makeText(activity, "No internet connection!", Toast.LENGTH_LONG).show();
                    }

                } else {
                    playSound(R.raw.btn_click);
                    if (activity instanceof DashboardActivity)
                        ((DashboardActivity) activity).showPremiumUpgradeDialog();
                }
            } else {
                // The zip exists even though this row showed the download button, so the buttons
                // are switched without downloading anything.
                playSound(R.raw.btn_click);
                pendingTag = "";
                holder.binding.downloadButton.setVisibility(View.GONE);
                holder.binding.openButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a tap on the premium badge. It sends the same extras as openPackDetails, reading
     * holder.getAdapterPosition() for each one. PID is parsed as an int, so a pack id that is not
     * numeric throws NumberFormatException.
     */
    private void onPackOpenClick(PackViewHolder holder, View v) {
        playSound(R.raw.btn_click);

        if (AppPreferences.isPremiumStickers(activity)) {

            if (!pendingTag.equalsIgnoreCase("ivSave")) {
                if (activity instanceof DashboardActivity)
                    ((DashboardActivity) activity).selectedPosition = holder.getAdapterPosition();
                Intent intent = new Intent(activity, SPDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (activity instanceof DashboardActivity) intent.putExtra("isFrom", "Home");
                intent.putExtra("TrayUrl", stickerPacks.get(holder.getAdapterPosition()).getTrayImageUrl());
                intent.putExtra("PackName", stickerPacks.get(holder.getAdapterPosition()).getPackName());
                intent.putExtra("PID", Integer.parseInt(stickerPacks.get(holder.getAdapterPosition()).getPackId()));
                intent.putExtra("AuthorName", stickerPacks.get(holder.getAdapterPosition()).getPublisher());
                intent.putExtra("CatName", stickerPacks.get(holder.getAdapterPosition()).getCategoryName());
                activity.startActivity(intent);
            }
        } else {
            if (activity instanceof DashboardActivity)
                ((DashboardActivity) activity).showPremiumUpgradeDialog();
        }
    }

    /**
     * Opens the detail screen with no premium check, and is skipped while a download is pending.
     * FLAG_ACTIVITY_CLEAR_TOP means that if SPDetailsActivity is already in the task, the
     * activities above it are closed and it receives this intent.
     */
    private void openPackDetails(PackViewHolder holder, View v) {
        playSound(R.raw.btn_click);
        if (!pendingTag.equalsIgnoreCase("ivSave")) {
            if (activity instanceof DashboardActivity) ((DashboardActivity)activity).selectedPosition = holder.getAdapterPosition();
            Intent intent = new Intent(activity, SPDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (activity instanceof DashboardActivity) intent .putExtra("isFrom","Home");
            intent.putExtra("TrayUrl", stickerPacks.get(holder.getAdapterPosition()).getTrayImageUrl());
            intent.putExtra("PackName", stickerPacks.get(holder.getAdapterPosition()).getPackName());
            intent.putExtra("PID", Integer.parseInt(stickerPacks.get(holder.getAdapterPosition()).getPackId()));
            intent.putExtra("AuthorName", stickerPacks.get(holder.getAdapterPosition()).getPublisher());
            intent.putExtra("CatName", stickerPacks.get(holder.getAdapterPosition()).getCategoryName());
            activity.startActivity(intent);
        }
    }

    /**
     * Shows the delete-confirmation dialog for a downloaded pack. cardOne dismisses with a click
     * sound, cardTwo deletes, mediaContainer dismisses silently and cardThree has its listener
     * cleared. The delete ad appears only if it had finished loading before this dialog opened.
     */
    private void showPackDialog(final StickerPack stickerPack, final PackViewHolder holder, View v) {
        playSound(R.raw.btn_click);

        final NativeAdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_delete_file, null, false);
        final Dialog dialog = new Dialog(activity, R.style.PackDialogTheme);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(true);
        dialog.show();

        if (deleteAd != null && deleteAd.isAdLoaded()) bindNativeAd(deleteAd, binding);

        // Runs on every dismissal, whether after a delete, a cancel tap or a back press, and asks
        // DashboardActivity to show its exit ad.
        dialog.setOnDismissListener(di-> onDialogDismissed(di));
        binding.mediaContainer.setOnClickListener(view -> dismissDialog(dialog, view));
        binding.cardThree.setOnClickListener(null);
        binding.cardOne.setOnClickListener(v1-> onDismissClick(dialog, v1));
        binding.cardTwo.setOnClickListener(v1 -> onDeleteClick(dialog, stickerPack, holder, v1));
    }

    /**
     * Click target for the media container; the view argument is not read.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onDismissClick(Dialog dialog, View v) {
        playSound(R.raw.btn_click);
        dialog.dismiss();
    }

    /**
     * The buttons flip back to download straight away, before DeletePackTask has run on its
     * background thread. The task's toast reports the outcome later.
     */
    private void onDeleteClick(Dialog dialog, StickerPack stickerPack, PackViewHolder holder, View v) {
        playSound(R.raw.btn_click);
        dialog.dismiss();
        new DeletePackTask().execute(stickerPack);

        holder.binding.downloadButton.setVisibility(View.VISIBLE);
        holder.binding.openButton.setVisibility(View.GONE);
    }

    private void onDialogDismissed(DialogInterface di) {
        if (activity instanceof DashboardActivity)
            ((DashboardActivity) activity).showExitAd();
    }

    /**
     * Shows a dialog that cannot be cancelled, with a progress bar and a cancel control, then has
     * PRDownloader write packId.zip into filesDir. On completion the dialog closes and
     * UnzipPackTask starts. On an error the dialog closes, pendingTag is cleared and the receiver
     * is unregistered; the only trace of the error is a log entry.
     */
    private void downloadPack(StickerPack stickerPack) {
        NativeAdPanelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_download_file, null, false);
        Dialog dialog = new Dialog(activity, R.style.PackDialogTheme);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        dialog.show();

        binding.titleText.setText(stickerPack.getPackName());
        if (downloadAd!=null && downloadAd.isAdLoaded()) bindNativeAd(downloadAd, binding);

        downloadComplete = false;
        // The id is stored so that onCancelClick can cancel this exact request.
        downloadId = PRDownloader.download(stickerPack.getZipUrl(), activity.getFilesDir().getAbsolutePath(), stickerPack.getPackId()+".zip")
            .build()
            .setOnProgressListener(progress-> updateProgress(binding, progress))
                .start(new com.downloader.OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        Toast.makeText(activity,"Downloaded successfully!", Toast.LENGTH_SHORT).show();
                        // Set here and cleared when the next download starts; while it is true,
                        // onCancelClick skips PRDownloader.cancel(downloadId).
                        downloadComplete = true;
                        dialog.dismiss();

                        // Extraction starts only after the dialog has closed. pendingTag stays set
                        // until onUnzipResult clears it.
                        new UnzipPackTask().execute(stickerPack);
                    }

                    @Override
                    public void onError(com.downloader.Error e) {
                        dialog.dismiss();
                        pendingTag = "";
                        // No unzip broadcast will follow a failed download, so the receiver from
                        // this download's click is removed here.
                        activity.unregisterReceiver(unzipReceiver);

                        Log.i("DownloadPack>>>",e.toString()+"");

                    }
                }
        );

        // A tap on actionsLayout cancels the download. The dialog cannot be cancelled, so apart
        // from completion or an error this is the only way to close it.
        binding.actionsLayout.setOnClickListener(view-> onCancelClick(dialog, view));
    }

    /**
     * Clearing pendingTag and unregistering the receiver here let any row accept a new download
     * tap.
     */
    private void onCancelClick(Dialog dialog, View view) {
        playSound(R.raw.btn_click);
        dialog.dismiss();
        pendingTag = "";
        activity.unregisterReceiver(unzipReceiver);
        if (!downloadComplete) PRDownloader.cancel(downloadId);
        Toast.makeText(activity,"Download cancelled!", Toast.LENGTH_SHORT).show();
    }

    private static void updateProgress(NativeAdPanelBinding binding, Progress progress) {

        // The 100L keeps the multiplication in long arithmetic. For example, currentBytes = 250 and
        // totalBytes = 1000 gives 25. A totalBytes of 0 throws ArithmeticException.
        long percent = progress.currentBytes * 100L / progress.totalBytes;
        // The animated setProgress(int, boolean) overload exists only from API 24 (N); older
        // versions set the value without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress((int) percent, true);
        } else binding.progressBar.setProgress((int) percent);

        Log.i("DownloadProg>>>",percent+"");
    }

    /**
     * Extracts the downloaded zip into filesDir on a background thread and names each sticker from
     * its .webp entry. Back on the main thread it records the pack and opens its detail screen.
     * doInBackground, onPostExecute and onProgressUpdate only forward to unzipPack, onUnzipResult
     * and onProgress.
     */
    @SuppressLint("StaticFieldLeak")
    class UnzipPackTask extends AsyncTask<StickerPack, Long, StickerPack> {
        /**
         * Runs on the background thread. Any exception is logged and null is returned, so a pack
         * whose extraction stopped partway is not saved by onUnzipResult.
         */
        protected StickerPack unzipPack(StickerPack... packs) {
            // Only the first pack passed to execute is used.
            StickerPack stickerPack = packs[0];
            File zipFile = new File(activity.getFilesDir().getAbsolutePath()+ File.separator + stickerPack.getPackId()+".zip");

            try {
                FileInputStream fileInputStream = new FileInputStream(zipFile);
                ZipInputStream zipInput = new ZipInputStream(fileInputStream);
                ZipEntry zipEntry = null;

                // This File is only logged. Entries are written into filesDir under their own
                // names, not into this directory.
                File dir=new File(activity.getFilesDir().getAbsolutePath()+ File.separator + stickerPack.getPackId());
                Log.i("IsDir>>>",dir.isDirectory()+" name: "+dir.getAbsolutePath());

                int stickerCount = 0;

                // Canonical path of filesDir. Every output file must resolve inside it.
                String baseCanonicalPath = new File(activity.getFilesDir().getAbsolutePath()).getCanonicalPath();

                while((zipEntry = zipInput.getNextEntry())!=null) {

                    Log.w("DECOMPRESSING FILE", zipEntry.getName());

                    // Entry names keep their folders relative to filesDir; for example, a/b.webp
                    // maps to filesDir/a/b.webp.
                    File outFile = new File(activity.getFilesDir().getAbsolutePath() + File.separator + zipEntry.getName());
                    // An entry whose resolved path falls outside filesDir, such as one with ../ in
                    // its name, is skipped without being written. The trailing separator in the
                    // test stops a sibling directory like files2 from passing the prefix check.
                    if (!outFile.getCanonicalPath().startsWith(baseCanonicalPath + File.separator)) {
                        zipInput.closeEntry();
                        continue;
                    }

                    // Creates or overwrites the entry's file. If the entry is a directory, or its
                    // parent folder does not exist, FileOutputStream throws, and the catch below
                    // ends extraction with null.
                    FileOutputStream fileOutputStream = new FileOutputStream(outFile);

                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                    // Copies the entry in 1024-byte chunks. read returns -1 at the end of the
                    // current entry, not at the end of the whole archive.
                    byte[] buffer = new byte[1024];
                    int size = 0;

                    while((size = zipInput.read(buffer))!=-1) {
                        bufferedOutputStream.write(buffer,0,size);
                    }

                    if (zipEntry.getName().endsWith(".webp")){
                        // The nth .webp entry names the nth sticker, so archive order must match
                        // the pack's sticker order. If the archive has more .webp entries than the
                        // pack lists, this throws IndexOutOfBoundsException; the catch below then
                        // ends extraction and no pack is returned.
                        stickerPack.getStickers().get(stickerCount).setName(zipEntry.getName());
                        stickerCount++;
                    }

                    // Closing the buffered stream flushes any bytes still in its buffer before the
                    // entry is closed.
                    bufferedOutputStream.close();
                    zipInput.closeEntry();
                    fileOutputStream.close();
                }

                zipInput.close();

            } catch (Exception e) {
                Log.e("GetStickerPack>>>", Log.getStackTraceString(e));
                return null;
            }

       // The names are set on the same StickerPack object that was passed in. DeletePackTask later
       // reads si.getName() to find each sticker file.
       return stickerPack;
    }

    protected void onProgress(Long... values) {
        super.onProgressUpdate(values);
    }

    /**
     * Runs on the main thread. A null pack means extraction failed, so pendingTag is cleared, the
     * receiver is unregistered and a failure toast shows.
     */
    protected void onUnzipResult(StickerPack stickerPack) {
        super.onPostExecute(stickerPack);
        if (stickerPack == null) {
            pendingTag = "";
            activity.unregisterReceiver(unzipReceiver);
            Toast.makeText(activity, "Failed to download!", Toast.LENGTH_SHORT).show();
            return;
        }

        // A null list from StickerStorage is treated as an empty one.
        ArrayList<StickerPack> stickerPacks = StickerStorage.loadStickers(activity);

        if (stickerPacks == null)
            stickerPacks = new ArrayList<StickerPack>();

        boolean alreadySaved = false;

        // Pack ids are compared case-insensitively. A pack already in storage is not added again,
        // but the event, broadcast and navigation below still run.
        for (int i=0; i<stickerPacks.size(); i++){
            if (stickerPacks.get(i).getPackId().equalsIgnoreCase(stickerPack.getPackId())){
                alreadySaved = true;
                break;
            }
        }

        // Saving writes the whole list back. The pack goes into StickerRepository only when it is
        // stored for the first time.
        if (!alreadySaved) {
            stickerPacks.add(stickerPack);
            StickerStorage.saveStickers(stickerPacks, activity);
            StickerRepository.addSticker(stickerPack);
        }
        pendingTag = "";

        // The download-count request is sent after every successful unzip, including for a pack
        // that was already saved.
        sendPackEvent(stickerPack.getPackId());

        // The receiver registered for this download gets this and switches its own row to the
        // open button.
        activity.sendBroadcast(new Intent(unzipAction));

        // IsRecentlyDownloaded marks this launch as coming straight from a download. The other
        // extras match those of the card-tap path.
        Intent intent = new Intent(activity, SPDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (activity instanceof DashboardActivity) intent .putExtra("isFrom","Home");
        intent.putExtra("IsRecentlyDownloaded", true);
        intent.putExtra("TrayUrl",stickerPack.getTrayImageUrl());
        intent.putExtra("PackName",stickerPack.getPackName());
        intent.putExtra("PID",Integer.parseInt(stickerPack.getPackId()));
        intent.putExtra("AuthorName",stickerPack.getPublisher());
        intent.putExtra("CatName",stickerPack.getCategoryName());
        activity.startActivity(intent);
    }

    @Override
    protected StickerPack doInBackground(StickerPack[] objects) {
        return unzipPack(objects);
    }

    @Override
    protected void onPostExecute(StickerPack stickerPack) {
        onUnzipResult(stickerPack);
    }

    @Override
    protected void onProgressUpdate(Long[] values) {
        onProgress(values);
    }
}

    /**
     * Removes the pack's zip, tray and sticker files, then its stored entry, on a background
     * thread, and shows a toast with the result on the main thread. deleted turns true once the
     * file loop ends, whatever each File.delete returned; an exception before that point leaves it
     * false and shows the failure toast.
     */
    @SuppressLint("StaticFieldLeak")
    class DeletePackTask extends AsyncTask<StickerPack, Long, StickerPack> {
        boolean deleted = false;
        protected StickerPack deletePack(StickerPack... packs) {
            StickerPack stickerPack = packs[0];

            try {
                File file = new File(activity.getFilesDir().getAbsolutePath()+ File.separator + stickerPack.getPackId()+".zip");
                // The tray file name comes from getTrayImage and is resolved relative to filesDir.
                File fileTray = new File(activity.getFilesDir().getAbsolutePath()+ File.separator + stickerPack.getTrayImage());

                if (file.exists()) file.delete();
                if (fileTray.exists()) fileTray.delete();

                for (StickerImage si : stickerPack.getStickers()){
                    File fileSticker = new File(activity.getFilesDir().getAbsolutePath()+ File.separator + si.getName());
                    if (fileSticker.exists()) fileSticker.delete();
                }

                deleted = true;

                // After deleted is set, a failure in the repository or storage steps is only
                // logged, and the success toast still shows.
                String packId = stickerPack.getPackId();

                StickerRepository.removeSticker(packId);

                ArrayList<StickerPack> stickerPacks = StickerStorage.loadStickers(activity);

                if (stickerPacks == null)
                    stickerPacks = new ArrayList<StickerPack>();

                // The stored list is only rewritten when the pack was found in it
                for (StickerPack sp: stickerPacks){
                    // The pack is removed from the list being iterated, and break follows at once,
                    // so the for-each iterator never advances after the change.
                    if (sp.getPackId().equalsIgnoreCase(packId)){
                        stickerPacks.remove(sp);
                        StickerStorage.saveStickers(stickerPacks, activity);
                        break;
                    }
                }

            } catch (Exception e){
                Log.e("DeletePack>>>", Log.getStackTraceString(e));
            }
            return stickerPack;
        }

        protected void onProgress(Long... values) {
            super.onProgressUpdate(values);
        }

        protected void onDeleteResult(StickerPack stickerPack) {
            super.onPostExecute(stickerPack);

            if (deleted)
                Toast.makeText(activity,"StickerPack deleted successfully!", Toast.LENGTH_LONG).show();
            else Toast.makeText(activity,"Failed to delete!", Toast.LENGTH_LONG).show();
        }

        @Override
        protected StickerPack doInBackground(StickerPack[] objects) {
            return deletePack(objects);
        }

        @Override
        protected void onPostExecute(StickerPack stickerPack) {
            onDeleteResult(stickerPack);
        }

        @Override
        protected void onProgressUpdate(Long[] values) {
            onProgress(values);
        }
    }

    /**
     * When a network is available, builds a StickerService and enqueues incrementDownloads for the
     * pack id as a Retrofit async call. Success and failure are both ignored, and when offline the
     * event is dropped with no retry.
     */
    private void sendPackEvent(String packId) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            StickerService service = ApiClient.createRetrofitWithTimeouts().create(StickerService.class);
            retrofit2.Call<Void> call = service.incrementDownloads(packId);
            call.enqueue(new retrofit2.Callback<Void>() {
                @Override
                public void onResponse(retrofit2.Call<Void> call, Response<Void> response) {}

                @Override
                public void onFailure(retrofit2.Call<Void> call, Throwable t) {}
            });
        }
    }

    /**
     * Wraps a row's binding; bindPack and the click handlers reach every view in the row through
     * it.
     */
    class PackViewHolder extends RecyclerView.ViewHolder {
        NativeAdBaseBinding binding;

        PackViewHolder(NativeAdBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * If the package check passes, a native ad loads into rowAd and is bound into this row's
     * container when it arrives; otherwise a banner ad request loads into bannerAdView. Either
     * kind of ad hides the container if it fails to load.
     */
    private void loadRowAd(NativeAdBaseBinding binding) {
        if (isFacebookInstalled()){
            rowAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_ad));
            rowAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {binding.nativeAdContainer.setVisibility(View.GONE);
                    Log.e("NAtiveAd>>>",adError.getErrorMessage());}

                @Override
                public void onAdLoaded(Ad ad) {
                    // rowAd is shared by every row, so a listener whose ad a later row's load has
                    // replaced returns early. Only the newest load is bound, and only into the row
                    // that started it.
                    if (rowAd == null || rowAd != ad) return;

                    binding.nativeAdContainer.setVisibility(View.VISIBLE);
                    bindNativeAd(rowAd, binding);
                }

                @Override
                public void onLoggingImpression(Ad ad) {}

                @Override
                public void onAdClicked(Ad ad) {}
            });
            rowAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        } else{
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.bannerAdView.loadAd(adRequest);
            binding.bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    binding.nativeAdContainer.setVisibility(View.VISIBLE);
                    binding.bannerAdView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    binding.bannerAdView.setVisibility(View.GONE);
                    binding.nativeAdContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fills the delete dialog's nativeAdLayout with native_ad_item, using the ad's text fields,
     * and registers the view for clicks. unregisterView comes first because the same NativeAd
     * object is bound again each time a dialog opens, and it must be detached from the views it
     * was registered with before.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdBinding binding) {
        nativeAd.unregisterView();

        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_item, binding.nativeAdLayout, false);
        binding.nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, binding.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

// Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

// Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // The ad unit is made visible last, after every field is filled and click registration is
        // in place.
        adView.findViewById(R.id.native_ad_unit).setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as the delete-dialog overload, applied to the download dialog's adLayout.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdPanelBinding binding) {
        nativeAd.unregisterView();

        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_item, binding.adLayout, false);
        binding.adLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, binding.adLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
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

// Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

// Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        adView.findViewById(R.id.native_ad_unit).setVisibility(View.VISIBLE);
    }

    /**
     * Same steps again for a list row's nativeAdLayout, called when rowAd finishes loading.
     */
    private void bindNativeAd(NativeAd nativeAd, NativeAdBaseBinding binding) {
        nativeAd.unregisterView();

        LinearLayout adView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.native_ad_item, binding.nativeAdLayout, false);
        binding.nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, binding.nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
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

// Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

// Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        adView.findViewById(R.id.native_ad_unit).setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when sound is off in AppPreferences. Each call creates a new MediaPlayer, which
     * releases itself when playback completes. MediaPlayer.create returns null on failure, and the
     * exception that follows is caught and printed.
     */
    private void playSound(int sound) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mPlayer = MediaPlayer.create(activity, sound);
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                    mPlayer.release();
                    mPlayer = MediaPlayer.create(activity, sound);
                }
                mPlayer.start();
                mPlayer.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only if PackageManager finds an installed application with the given package
     * name, and false on NameNotFoundException. The result decides which ad library each ad load
     * uses.
     */
    private boolean isFacebookInstalled()  {
        boolean installed = false;
        try {
            activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            installed = true;
        } catch  (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * Starts loading the download dialog's native ad. Its listener only logs errors, so
     * downloadPack checks isAdLoaded when the dialog opens. If the package check fails, nothing
     * loads and downloadAd stays null.
     */
    private void loadDownloadAd() {
        if (isFacebookInstalled()){
            downloadAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_ad_panel));
            downloadAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {Log.e("NAtiveAd>>>",adError.getErrorMessage());}

                @Override
                public void onAdLoaded(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}

                @Override
                public void onAdClicked(Ad ad) {}
            });
            downloadAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    /**
     * Starts loading the delete dialog's native ad in the same way. showPackDialog binds it only
     * if it is already loaded, and deleteAd stays null when the package check fails.
     */
    private void loadDeleteAd() {
        if (isFacebookInstalled()){
            deleteAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_ad_delete));
            deleteAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {Log.e("NAtiveAd>>>",adError.getErrorMessage());}

                @Override
                public void onAdLoaded(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}

                @Override
                public void onAdClicked(Ad ad) {}
            });
            deleteAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        }
    }

    /**
     * Multiplies dp by the display density and rounds to the nearest pixel; for example, 40dp at
     * density 2.625 is 105 px.
     */
    private int dpToPx(int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        int i = Math.round(dp * density);
        return i;
    }

    /**
     * Binds the row at position again, so its download or open button follows the pack's zip file.
     */
    public void refreshPack(int position) {
        notifyItemChanged(position);
    }
}
