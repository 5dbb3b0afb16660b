/*
 * Lists the user's own sticker packs, newest first, in a RecyclerView, and lets the user create
 * packs, delete them and jump back to the top, with banner and interstitial ads. Each onResume
 * reloads the saved packs from StickerStorage, sorts them by timestamp, makes sure two demo WebP
 * files exist, and starts LoadPacksTask, which fills tray image paths in the background and then
 * attaches a new adapter. Deleting updates the in-memory list and adapter at once, and
 * DeletePackTask then removes files and stored entries off the main thread. Ads are requested only
 * after a successful remote config fetch and when ads are not removed; "ad_network_ls" chooses
 * between the com.facebook.ads and Google Mobile Ads libraries.
 */
package com.welbevia.wastickers3.design;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.adapter.StickerPackAdapter;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.StickerPackBaseBinding;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.ImageUtils;
import com.welbevia.wastickers3.utils.StickerRepository;
import com.welbevia.wastickers3.utils.StickerStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class CreatedListActivity extends AppCompatActivity {

    private StickerPackBaseBinding binding;
    /**
     * Holds the most recent LoadPacksTask so onPause can cancel it; onResume replaces it with a
     * new task every time.
     */
    private CreatedListActivity.LoadPacksTask loadPacksTask;

    private Activity activity;

    /**
     * List shown by the adapter and read by both tasks; onResume swaps in a newly loaded list
     * object, so an adapter built earlier keeps the old list until LoadPacksTask creates a new
     * adapter.
     */
    private ArrayList<StickerPack> packs = new ArrayList<>();
    private StickerPackAdapter adapter;
    private FirebaseRemoteConfig remoteConfig;
    AdView facebookBannerAd;
    com.facebook.ads.InterstitialAd facebookInterstitialAd;
    InterstitialAd interstitialAd;

    boolean bannerShown = false;
    /**
     * Set to true by showPendingAd whenever ads are not removed, even when no interstitial is
     * ready to show.
     */
    public boolean adsPending = false;

    /**
     * Looks up the platform dimen "status_bar_height" by name; if the identifier is not found (id
     * 0) it returns 0, so the spacer simply has no height.
     */
    private int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Gives ascending order by timestamp; the explicit comparisons keep the result at -1, 0 or 1
     * without casting a long difference to int, e.g. 100 vs 200 gives -1.
     */
    private static int compareByCreatedDate(StickerPack p1, StickerPack p2) {
        long s1 = p1.getTimestamp();
        long s2 = p2.getTimestamp();
        return (s1 < s2) ? -1 : ((s1 == s2) ? 0 : 1);
    }

    private void onBackClicked(View view) {
        playSound(2131755008);
        onBackPressed();
    }

    /**
     * The "ListSize" extra is the current pack count plus one, e.g. 3 listed packs send 4.
     */
    private void onNewPackClicked(View view) {
        playSound(2131755008);
        Intent intent = new Intent(activity, CreatePackActivity.class);
        intent.putExtra("ListSize", packs.size() + 1);
        startActivity(intent);

    }

    /**
     * Same request as onNewPackClicked, started through the activity field; both open
     * CreatePackActivity.
     */
    private void onAddPackClicked(View view) {
        playSound(2131755008);
        Intent intent = new Intent(activity, CreatePackActivity.class);
        intent.putExtra("ListSize", packs.size() + 1);
        activity.startActivity(intent);
    }

    /**
     * Jumps to the first row without animation; the button is only shown after scrolling past row
     * index 7.
     */
    private void onScrollTopClicked(View view) {
        playSound(2131755008);
        binding.stickerList.scrollToPosition(0);
    }

    /**
     * Plays the given raw resource only when sound is enabled in AppPreferences; each call creates
     * its own MediaPlayer, which releases itself when playback completes.
     */
    private void playSound(int resourceId) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer mediaPlayer = MediaPlayer.create(activity, resourceId);

            try {
                // If the new player already reports playing, it is stopped, released and replaced
                // so start runs on a fresh instance.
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
                // Any failure, including a null player returned by MediaPlayer.create, is only
                // printed, so a tap never crashes on sound.
                ex.printStackTrace();
            }
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 19 exactly, the status bar is made translucent and a view of status bar height is
        // added to the decor view to paint a background behind it.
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

        // Binding fields are only usable after setContentView; activity is assigned here and every
        // helper after this point reads it.
        binding = DataBindingUtil.setContentView(this, 2131558431);
        activity = this;

        // On KitKat frameContainer gets the status bar height so content starts below the
        // translucent bar.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(activity));

            binding.frameContainer.setLayoutParams(params);
            binding.frameContainer.setVisibility(View.VISIBLE);
        }

        binding.toolbarBinding.title.setText("My Stickers");
        binding.toolbarBinding.imageView.setOnClickListener(this::onBackClicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

        adapter = new StickerPackAdapter(packs, activity);
        binding.stickerList.setAdapter(adapter);
        binding.stickerList.setLayoutManager(layoutManager);
        binding.stickerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top button appears only when the first visible row index is above
                // 7, i.e. from the ninth row on; at index 7 or less it is hidden.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition > 7)
                    binding.addButton.show();
                else
                    binding.addButton.hide();
            }
        });

        // addButton scrolls to the top, while shareButton and cardView both open pack creation.
        binding.addButton.setOnClickListener(this::onScrollTopClicked);
        binding.shareButton.setOnClickListener(this::onNewPackClicked);
        binding.cardView.setOnClickListener(this::onAddPackClicked);

        // Remote config uses default settings and defaults from an XML resource before the first
        // fetch.
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        remoteConfig.setConfigSettings(configSettings);
        remoteConfig.setDefaults(2132017153);
        loadRemoteConfig();
    }

    private void loadRemoteConfig() {
        // fetch(3600L) accepts cached values up to one hour old; the listener is bound to this
        // activity, so it is dropped once the activity stops.
        remoteConfig.fetch(3600L)
                .addOnCompleteListener(this, task -> {
                    onRemoteConfigFetched(task);
                });
    }

    /**
     * Fetched values are activated and ads requested only on success; a failed fetch is logged and
     * no ad is loaded.
     */
    private void onRemoteConfigFetched(Task<Void> task) {
        if (task.isSuccessful()) {
            remoteConfig.activateFetched();
            if (!AppPreferences.isRemoveAds(activity)) {
                showBannerAd();
                loadInterstitialAd();
            }
        } else {
            Log.d("TAG", "task unsuccess");
        }
    }

    private void showBannerAd() {
        // The com.facebook.ads banner is used only when "ad_network_ls" equals "Facebook" ignoring
        // case and the package com.facebook.katana is installed; otherwise the Google banner in
        // binding.adView is loaded.
        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook")
                && isPackageInstalled("com.facebook.katana")) {
            facebookBannerAd = new AdView(activity, getResources().getString(2131820671), AdSize.BANNER_HEIGHT_50);
            final LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(facebookBannerAd);
            facebookBannerAd.loadAd();
            facebookBannerAd.setAdListener(new AbstractAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    super.onAdLoaded(ad);
                    // The container becomes visible only once an ad has loaded, so an empty slot
                    // is never shown.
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
     * Uses the same network choice as the banner; after each dismissal or close the listener calls
     * this method again, so a fresh ad is loading for the next showPendingAd.
     */
    private void loadInterstitialAd() {

        if (remoteConfig.getString("ad_network_ls").equalsIgnoreCase("Facebook")
                && isPackageInstalled("com.facebook.katana")) {
            try {
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(activity, getResources().getString(2131820682));
                facebookInterstitialAd.loadAd();
                facebookInterstitialAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        super.onInterstitialDismissed(ad);
                        loadInterstitialAd();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        else {
            // Each call builds a new Google InterstitialAd and replaces the field.
            interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(2131820710));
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

    /**
     * Returns true when PackageManager knows the package and false when it throws
     * NameNotFoundException.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getApplicationInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Destroys whichever banner was created; each is checked for null because only one network is
     * used per run.
     */
    @Override
        protected void onDestroy() {
            super.onDestroy();
            if (binding.adView != null) {
                binding.adView.destroy();
            }
            if (facebookBannerAd != null)
                facebookBannerAd.destroy();
        }

        @Override
        public void onPause() {
            super.onPause();
            if (binding.adView != null) {
                binding.adView.pause();
            }
            // Cancelling with interruption means AsyncTask calls onCancelled instead of
            // onPostExecute, so no adapter is attached while paused.
            if (loadPacksTask != null && !loadPacksTask.isCancelled()) {
                loadPacksTask.cancel(true);
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (binding.adView != null) {
                binding.adView.resume();
            }
            if (binding != null) {
                if (packs == null) {
                    packs = new ArrayList<>();
                }
                packs.clear();
                // Replaces the list object with the stored packs; a null result becomes an empty
                // list.
                packs = StickerStorage.loadCspStickers(activity);
                if (packs == null)
                    packs = new ArrayList<StickerPack>();

                // The adapter notified here still holds the previous list; the new sorted list
                // reaches the screen through LoadPacksTask.
                adapter.notifyDataSetChanged();
                // Ascending sort then reverse gives newest first, e.g. timestamps 5, 9, 7 become
                // 9, 7, 5.
                Collections.sort(packs, (p1, p2) -> compareByCreatedDate(p1, p2));
                Collections.reverse(packs);

                String demo1webp = activity.getFilesDir().getAbsolutePath() + File.separator + "mydemo1.webp";
                String demo2webp = activity.getFilesDir().getAbsolutePath() + File.separator + "mydemo2.webp";

                File demo3 = new File(demo1webp);
                File demo4 = new File(demo2webp);
                // Both demo files are written again if either one is missing.
                if (!demo3.exists() || !demo4.exists()) {
                    saveDemoStickers(demo1webp, demo2webp);
                }

                // The list is passed to execute, but doInBackground reads the packs field.
                loadPacksTask = new LoadPacksTask();
                loadPacksTask.execute(packs);

                // bottomLayout is visible only when there are no packs.
                if (packs.size() == 0)
                    binding.bottomLayout.setVisibility(View.VISIBLE);
                else
                    binding.bottomLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Sets each pack's tray image path off the main thread, then on the main thread builds a
         * new adapter over packs and attaches it to the list.
         */
        @SuppressLint("StaticFieldLeak")
        class LoadPacksTask extends AsyncTask<ArrayList<StickerPack>, Void, ArrayList<StickerPack>> {

            @SafeVarargs
            @Override
            protected final ArrayList<StickerPack> doInBackground(ArrayList<StickerPack>... arrayLists) {
                for (StickerPack pack : packs) {
                    pack.setTrayImage(ImageUtils.getTrayImagePath(activity, pack.getPackId()));
                }
                return packs;
            }

            @Override
            protected void onPostExecute(ArrayList<StickerPack> stickerPacks) {
                // Replacing the adapter field keeps onPackDeleted's notifyItemRemoved aimed at the
                // adapter that is actually attached.
                adapter = new StickerPackAdapter(packs, activity);
                binding.stickerList.setAdapter(adapter);
            }
        }

        // Writes the two bundled demo images as 512x512 WebP files to the given paths.
        private void saveDemoStickers(String path, String path1) {

            // Both drawables are decoded and scaled without filtering before any file is opened.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), 2131230867);
            Bitmap icon1 = BitmapFactory.decodeResource(getResources(), 2131230868);
            icon = Bitmap.createScaledBitmap(icon, 512, 512, false);
            icon1 = Bitmap.createScaledBitmap(icon1, 512, 512, false);
            FileOutputStream fOutputStream = null;
            FileOutputStream fOutputStream1 = null;

            try {
                fOutputStream = new FileOutputStream(new File(path));
                fOutputStream1 = new FileOutputStream(new File(path1));

                // WEBP at quality 100; each bitmap goes to its own stream.
                icon.compress(Bitmap.CompressFormat.WEBP, 100, fOutputStream);
                icon1.compress(Bitmap.CompressFormat.WEBP, 100, fOutputStream1);

                // Streams are closed here and again in finally, which covers an exception partway
                // through; closing a FileOutputStream twice has no effect.
                fOutputStream.close();
                fOutputStream1.close();
            } catch (Exception e) {
                // Failures are only logged; a file still missing makes the next onResume try
                // again.
                Log.e("DemoStickers>>>", Log.getStackTraceString(e));
            } finally {
                try {
                    if (fOutputStream != null) {
                        fOutputStream.close();
                    }
                    if (fOutputStream1 != null) {
                        fOutputStream1.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * Removes the row at once from the list and adapter, then hands the pack to
         * DeletePackTask; position must be a valid index into packs or ArrayList.remove throws.
         */
        public void onPackDeleted(int position, StickerPack pack) {
            packs.remove(position);
            adapter.notifyItemRemoved(position);
            Toast.makeText(activity, "StickerPack deleted successfully!", Toast.LENGTH_SHORT).show();
            new DeletePackTask().execute(pack);

            if (packs.size() == 0)
                binding.bottomLayout.setVisibility(View.VISIBLE);
            else
                binding.bottomLayout.setVisibility(View.GONE);
        }

        /**
         * Shows the com.facebook.ads interstitial first if loaded, otherwise the Google one if
         * loaded; if neither is ready nothing is shown.
         */
        public void showPendingAd() {
            if (!AppPreferences.isRemoveAds(activity)) {
                adsPending = true;
                if (facebookInterstitialAd != null && facebookInterstitialAd.isAdLoaded()) {
                    facebookInterstitialAd.show();
                }
                else if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        }


        /**
         * Deletes the tray image and sticker files under the app files dir, then removes the pack
         * from the repository and the saved list. Names ending in demo1.webp or demo2.webp are
         * never deleted. Any exception stops the remaining steps and is only logged.
         * packFilesRemoved becomes true only after the whole file loop finishes.
         */
        @SuppressLint("StaticFieldLeak")
        class DeletePackTask extends AsyncTask<StickerPack, Long, StickerPack> {
            boolean packFilesRemoved = false;

            @Override
            protected StickerPack doInBackground(StickerPack... packs) {

                // Only the first argument is used.
                StickerPack stickerPack = packs[0];

                try {
                    // Tray image and sticker names are resolved relative to the app files dir.
                    File file = new File(activity.getFilesDir().getAbsolutePath() + File.separator + stickerPack.getTrayImage());
                    if (file.exists()) {
                        file.delete();
                    }
                    for (StickerImage stickerImage : stickerPack.getStickers()) {
                        File file1 = new File(activity.getFilesDir().getAbsolutePath() + File.separator + stickerImage.getName());
                        if (file1.exists()
                                && !stickerImage.getName().endsWith("demo1.webp")
                                && !stickerImage.getName().endsWith("demo2.webp")) {
                            file1.delete();
                        }
                    }
                    packFilesRemoved = true;
                    StickerRepository.removeSticker(stickerPack.getPackId());

                    // Rewrites the stored list without the first pack whose id matches ignoring
                    // case; breaking right after remove stops the loop before the iterator sees
                    // the changed list, which would throw ConcurrentModificationException.
                    ArrayList<StickerPack> cspStickers = StickerStorage.loadCspStickers(activity);

                    for (StickerPack sPack : cspStickers) {
                        if (sPack.getPackId().equalsIgnoreCase(stickerPack.getPackId())) {
                            cspStickers.remove(sPack);
                            StickerStorage.saveCspStickers(cspStickers, activity);
                            break;
                        }
                    }

                } catch (Exception ex) {
                    Log.e("DeletePack>>>", Log.getStackTraceString(ex));
                }
                // The pack is returned even when a step failed; onPostExecute does nothing with
                // it.
                return stickerPack;
            }

            @Override
            protected void onPostExecute(StickerPack stickerPack) {
                super.onPostExecute(stickerPack);
            }

            @Override
            protected void onProgressUpdate(Long... sizeInMB) {
                super.onProgressUpdate(sizeInMB);
            }
        }
    }
