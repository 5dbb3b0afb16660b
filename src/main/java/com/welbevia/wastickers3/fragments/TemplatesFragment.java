/*
 * Shows a paged list of sticker packs fetched from the server, with sort choices, swipe refresh,
 * retry rows and several banners. fetchTemplates sends the comma-joined ids of packs already
 * shown, plus the sort key. Each successful page is appended to the shared templates list, its
 * image string is split into StickerImage objects, and templateOffset and loadedIds move past it.
 * The flags loadingMore, refreshing, loadFailed, sortChanged and loadedOnce decide which progress
 * view or error layout shows and whether a new request may start. The first fetch runs when the
 * page becomes visible, and reloadTemplates resets paging for refreshes, sort changes and the
 * remove-ads broadcast.
 */
package com.welbevia.wastickers3.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welbevia.wastickers3.adapter.PackListAdapter;
import com.welbevia.wastickers3.api.PackListResponse;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.FragmentTemplatesBinding;
import com.welbevia.wastickers3.databinding.SortDialogBinding;
import com.welbevia.wastickers3.design.AppIntroActivity;
import com.welbevia.wastickers3.design.CreatePackActivity;
import com.welbevia.wastickers3.design.DashboardActivity;
import com.welbevia.wastickers3.design.FAQActivity;
import com.welbevia.wastickers3.network.ApiClient;
import com.welbevia.wastickers3.network.StickerService;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.EndlessScrollListener;
import com.welbevia.wastickers3.utils.NetworkUtils;
import com.welbevia.wastickers3.utils.StickerStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TemplatesFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView. Handlers and callbacks use it for preferences,
     * intents, sounds and the receiver.
     */
    Activity activity;
    FragmentTemplatesBinding binding;
    String androidId = "";

    public PackListAdapter adapter;

    /**
     * Holds only the latest request, so fetchTemplates can cancel it before starting another.
     */
    private Call<PackListResponse> templatesCall;
    /**
     * One of six sort keys set by the sort handlers. It is sent with every request and picks the
     * checked button in showSortDialog.
     */
    private String sortOrder = "newest";

    EndlessScrollListener scrollListener;

    /**
     * Passed to the adapter as its data. Each change is followed by a notify call: a full notify
     * after clear, and a range insert after each page.
     */
    ArrayList<StickerPack> templates = new ArrayList<>();
    /**
     * Index where the page being processed starts. After each successful response it equals
     * templates.size().
     */
    int templateOffset = 0;
    // Comma-separated ids of the packs loaded so far, sent with the next page request
    String loadedIds = "";

    /**
     * True while a next-page request started by the scroll listener is running. It routes errors
     * to the bottom retry row instead of the full-screen error layout.
     */
    boolean loadingMore = false;
    /**
     * Set by showLoadError and cleared by retries and reloads, so one failure shows its error
     * layout only once.
     */
    boolean loadFailed = false;
    /**
     * Makes the next successful response scroll the list back to position 0.
     */
    boolean sortChanged = false;
    /**
     * Set after any outcome, even a cancelled call, so setUserVisibleHint triggers only the first
     * load.
     */
    boolean loadedOnce = false;
    /**
     * Blocks onLoadMore and further refreshes until the current reload finishes.
     */
    boolean refreshing = false;

    private String removeAdsAction = "com.welbevia.wastickers3.BR_REMOVE_ADS";
    private BroadcastReceiver resetReceiver;

    /**
     * Empties the list and paging state, then requests the first page with an empty id string.
     * notifyDataSetChanged must follow clear() so the adapter drops the old rows before the new
     * page is inserted from position 0.
     */
    private void reloadTemplates() {
        loadedIds = "";
        templateOffset = 0;
        // The reload may fail again, and its error layout must then show.
        loadFailed = false;
        showProgress(true);
        showLoadMoreProgress(false);
        templates.clear();
        adapter.notifyDataSetChanged();
        fetchTemplates("", sortOrder);
    }

    private void openRateApp() {
        // Marked rated before launching, so onResume stops showing the rate banner.
        AppPreferences.setRated(activity, true);
        try {
            // Without an app that handles the market scheme, ActivityNotFoundException falls back
            // to a URI read from a string resource.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getResources().getString(2131820587)));
            startActivity(rateIntent);
        }
    }

    private void scrollToTop(View v) {
        playSound(2131755008);
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * The swipe spinner stops at once and the list's own progress view shows the reload. A refresh
     * is ignored while a page load or another refresh is running. The refreshing flag is cleared
     * in the response and failure handlers and in the offline path.
     */
    private void onSwipeRefresh() {
        binding.swipeRefreshLayout.setRefreshing(false);
        if (!loadingMore && !refreshing) {
            refreshing = true;
            reloadTemplates();
        }
    }

    /**
     * Retry for a failed next page. It hides the bottom row, shows the inline spinner and sends
     * loadedIds unchanged, so the same page is asked for again.
     */
    private void retryLoad(View v) {
        playSound(2131755008);
        binding.bottomLayout.setVisibility(View.GONE);
        showLoadMoreProgress(true);
        loadFailed = false;
        fetchTemplates(loadedIds, sortOrder);
    }

    /**
     * Retry from the full-screen error layout. It passes loadedIds, so it resumes after any pages
     * already shown.
     */
    private void retryFirstLoad(View v) {
        playSound(2131755008);
        loadFailed = false;
        binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        showProgress(true);
        fetchTemplates(loadedIds, sortOrder);
    }

    private void openIntro(View v) {
        playSound(2131755008);
        Intent i = new Intent(activity, AppIntroActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openCreatePack(View v) {
        playSound(2131755008);
        Intent i = new Intent(activity, CreatePackActivity.class);
        ArrayList<StickerPack> list = StickerStorage.loadCspStickers(activity);
        if (list == null) list = new ArrayList<>();
        // One more than the number of stored custom packs. No stored list counts as empty and
        // gives 1, and three stored packs give 4.
        i.putExtra("ListSize", list.size() + 1);
        startActivity(i);
    }

    private void openFaq(View v) {
        playSound(2131755008);
        Intent i = new Intent(activity, FAQActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }

    /**
     * Hides the rate banner here and on the pager's page 0, which must be a StickerListFragment
     * for the cast to succeed, then opens the store.
     */
    private void onRateClick(View v) {
        playSound(2131755008);
        binding.loadingLayout.setVisibility(View.GONE);
        ((StickerListFragment) ((DashboardActivity) activity).pagerAdapter.getFragment(0)).hideRateBanner();
        openRateApp();
    }

    /**
     * Marks the app rated without opening the store, so onResume no longer brings the banner back.
     */
    private void onNeverRateClick(View v) {
        playSound(2131755008);
        AppPreferences.setRated(activity, true);
        binding.loadingLayout.setVisibility(View.GONE);
        ((StickerListFragment) ((DashboardActivity) activity).pagerAdapter.getFragment(0)).hideRateBanner();
    }

    /**
     * Turning help mode off keeps the help message hidden the next time onCreateView runs.
     */
    private void onDismissPromo(View v) {
        playSound(2131755008);
        binding.messageLayout.setVisibility(View.GONE);
        ((StickerListFragment) ((DashboardActivity) activity).pagerAdapter.getFragment(0)).hidePromoBanner();
        AppPreferences.setHelpMode(activity, false);
    }

    /**
     * Hides the upgrade banner on both pages and opens the upgrade dialog that DashboardActivity
     * shows.
     */
    private void onBannerClick(View v) {
        playSound(2131755008);
        binding.footerCard.setVisibility(View.GONE);
        ((DashboardActivity) activity).showComboUpgradeDialog();
        ((StickerListFragment) ((DashboardActivity) activity).pagerAdapter.getFragment(0)).hideUpgradeBanner();
    }

    private void onSkipBannerClick(View v) {
        playSound(2131755008);
        binding.footerCard.setVisibility(View.GONE);
        ((StickerListFragment) ((DashboardActivity) activity).pagerAdapter.getFragment(0)).hideUpgradeBanner();
    }

    /**
     * While the app is not rated and the packs are marked as added, the rate banner replaces the
     * help and upgrade banners and help mode is switched off. binding is checked because only
     * onCreateView sets it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity != null && !AppPreferences.isRated(activity) && binding != null) {
            if (AppPreferences.isAddedToWa(activity)) {
                binding.loadingLayout.setVisibility(View.VISIBLE);
                binding.messageLayout.setVisibility(View.GONE);
                binding.footerCard.setVisibility(View.GONE);
                AppPreferences.setHelpMode(activity, false);
            }
        }
    }

    /**
     * Each sort handler follows the same steps: store the key, set sortChanged so the new order
     * starts at the top, hide a visible error layout, then reload.
     */
    private void sortAToZ(Dialog dialog, View view) {
        playSound(2131755008);
        dialog.dismiss();
        sortOrder = "a_to_z";
        sortChanged = true;
        // Only one layout is hidden. The full-screen error is checked first, and the bottom row
        // only when that one is not visible.
        if (binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE) binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        else if (binding.bottomLayout.getVisibility() == View.VISIBLE) binding.bottomLayout.setVisibility(View.GONE);
        reloadTemplates();
    }

    private void sortZToA(Dialog dialog, View view) {
        playSound(2131755008);
        dialog.dismiss();
        sortOrder = "z_to_a";
        sortChanged = true;
        if (binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE) binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        else if (binding.bottomLayout.getVisibility() == View.VISIBLE) binding.bottomLayout.setVisibility(View.GONE);
        reloadTemplates();
    }

    private void sortPopular(Dialog dialog, View view) {
        playSound(2131755008);
        dialog.dismiss();
        sortOrder = "popular";
        sortChanged = true;
        if (binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE) binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        else if (binding.bottomLayout.getVisibility() == View.VISIBLE) binding.bottomLayout.setVisibility(View.GONE);
        reloadTemplates();
    }

    private void sortPremium(Dialog dialog, View view) {
        playSound(2131755008);
        dialog.dismiss();
        sortOrder = "premium";
        sortChanged = true;
        if (binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE) binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        else if (binding.bottomLayout.getVisibility() == View.VISIBLE) binding.bottomLayout.setVisibility(View.GONE);
        reloadTemplates();
    }

    private void sortNewest(Dialog dialog, View view) {
        playSound(2131755008);
        dialog.dismiss();
        sortOrder = "newest";
        sortChanged = true;
        if (binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE) binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        else if (binding.bottomLayout.getVisibility() == View.VISIBLE) binding.bottomLayout.setVisibility(View.GONE);
        reloadTemplates();
    }

    private void sortOldest(Dialog dialog, View view) {
        playSound(2131755008);
        dialog.dismiss();
        sortOrder = "oldest";
        sortChanged = true;
        if (binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE) binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        else if (binding.bottomLayout.getVisibility() == View.VISIBLE) binding.bottomLayout.setVisibility(View.GONE);
        reloadTemplates();
    }

    @SuppressLint("HardwareIds")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views of this binding are used by every other method, so they depend on it being set
        // here.
        binding = DataBindingUtil.inflate(inflater, 2131558484, container, false);

        activity = getActivity();

        adapter = new PackListAdapter(templates, activity);

        // One vertical span makes the grid a single-column list, and onScrolled reads only span 0.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

        // onLoadMore starts a next-page request only when no page load or refresh is running.
        // Setting loadingMore first blocks repeat calls while the request is out.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (!loadingMore && !refreshing) {
                    loadingMore = true;
                    showLoadMoreProgress(true);
                    fetchTemplates(loadedIds, sortOrder);
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Given null, the layout manager allocates the array, one entry per span.
                int[] firstVisibleItems = null;
                firstVisibleItems = layoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                int topRowVerticalPosition = firstVisibleItems[0];

                // Toggle the scroll-to-top button once the list is scrolled past the first items
                if (topRowVerticalPosition > 5) binding.secondaryFab.show();
                else binding.secondaryFab.hide();
            }
        };

        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefreshLayout.setColorSchemeColors(activity.getResources().getIntArray(2130903040));
        // The refresh listener runs onSwipeRefresh, which stops the swipe spinner and reloads when
        // no load is running.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh());

        binding.infoCard.setOnClickListener(v -> openIntro(v));
        binding.previewText.setOnClickListener(v -> onNeverRateClick(v));
        binding.subtitleText.setOnClickListener(v -> onRateClick(v));
        binding.headerCard.setOnClickListener(v -> openFaq(v));
        binding.secondaryFab.setOnClickListener(v -> scrollToTop(v));
        binding.tertiaryFab.setOnClickListener(v -> openCreatePack(v));
        binding.primaryFab.setOnClickListener(v -> onDismissPromo(v));

        // The help message stays visible only while help mode is on.
        if (!AppPreferences.isHelpMode(activity)) binding.messageLayout.setVisibility(View.GONE);
        // The upgrade banner appears only when the rate banner is hidden, help mode is off, and
        // neither remove-ads nor premium stickers is set.
        if (binding.loadingLayout.getVisibility() == View.GONE
                && !AppPreferences.isHelpMode(activity)
                && !AppPreferences.isRemoveAds(activity)
                && !AppPreferences.isPremiumStickers(activity))
            binding.footerCard.setVisibility(View.VISIBLE);
        // The header image closes the upgrade banner, and a tap on the card opens the upgrade
        // dialog.
        binding.headerImage.setOnClickListener(v -> onSkipBannerClick(v));
        binding.footerCard.setOnClickListener(v -> onBannerClick(v));

        // Any broadcast with the remove-ads action rebuilds the list from scratch. The receiver is
        // registered on the activity and is unregistered again in onDestroy().
        resetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloadTemplates();
            }
        };
        // Registered on the activity each time the view is created.
        activity.registerReceiver(resetReceiver, new IntentFilter(removeAdsAction));


        return binding.getRoot();
    }


    /**
     * Builds a new dialog on every call. Picking an option runs its sort handler, which dismisses
     * the dialog and reloads.
     */
    public void showSortDialog() {
        SortDialogBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), 2131558476, null, false);
        Dialog dialog = new Dialog(activity, 2131886489);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();

        dialogBinding.container.setOnClickListener(v -> dismissDialog(dialog, v));
        // A null listener still makes the content clickable, so taps inside it are consumed and do
        // not reach the container that dismisses the dialog.
        dialogBinding.contentLayout.setOnClickListener(null);

        // Button letters do not follow list order: A is a_to_z, B newest, C oldest, D popular, E
        // premium and F z_to_a.
        if (sortOrder.equalsIgnoreCase("a_to_z"))
            dialogBinding.buttonA.setChecked(true);
        else if (sortOrder.equalsIgnoreCase("z_to_a"))
            dialogBinding.buttonF.setChecked(true);
        else if (sortOrder.equalsIgnoreCase("popular"))
            dialogBinding.buttonD.setChecked(true);
        else if (sortOrder.equalsIgnoreCase("newest"))
            dialogBinding.buttonB.setChecked(true);
        else if (sortOrder.equalsIgnoreCase("oldest"))
            dialogBinding.buttonC.setChecked(true);
        else if (sortOrder.equalsIgnoreCase("premium"))
            dialogBinding.buttonE.setChecked(true);

        dialogBinding.buttonA.setOnClickListener(v -> sortAToZ(dialog, v));
        dialogBinding.buttonF.setOnClickListener(v -> sortZToA(dialog, v));
        dialogBinding.buttonB.setOnClickListener(v -> sortNewest(dialog, v));
        dialogBinding.buttonC.setOnClickListener(v -> sortOldest(dialog, v));
        dialogBinding.buttonD.setOnClickListener(v -> sortPopular(dialog, v));
        dialogBinding.buttonE.setOnClickListener(v -> sortPremium(dialog, v));
    }


    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Requests one page: loadedIds lists the packs already shown and is empty for the first page.
     * Every path clears refreshing and hides the matching progress view. Without a network, the
     * failure cleanup runs at once and no request is made.
     */
    private void fetchTemplates(String loadedIds, String sortBy) {
        if (NetworkUtils.isNetworkAvailable(activity)) {

            // A new Retrofit service is built for each request.
            StickerService service = ApiClient.createRetrofitWithTimeouts().create(StickerService.class);

            // Drop any request still in flight before starting a new one
            if (templatesCall != null)
                templatesCall.cancel();

            // Cancelling the previous call makes its onFailure run with isCanceled() true, so that
            // call changes no error or progress views.
            templatesCall = service.getOtherStickerList(loadedIds, sortBy);
            templatesCall.enqueue(new Callback<PackListResponse>() {
                @Override
                public void onResponse(Call<PackListResponse> call, Response<PackListResponse> response) {
                    // Success needs a body whose result equals "success", ignoring case. Anything
                    // else goes to the error branch.
                    if (response.body() != null && response.body().getResult().equalsIgnoreCase("success")) {
                        templates.addAll(response.body().getPacks());

                        for (int i = templateOffset; i < templates.size(); i++) {
                            // The image string is comma-joined, so "x,y" becomes two StickerImage
                            // entries. Only rows from templateOffset on are touched, so earlier
                            // pages are not rebuilt.
                            String[] array = templates.get(i).getStickerImages().split(",");
                            ArrayList<StickerImage> list = new ArrayList<>();
                            for (String item : array)
                                list.add(new StickerImage(item));
                            templates.get(i).setStickers(list);
                        }
                        // Starts at the old size. With 10 rows shown and 8 arriving, positions 10
                        // to 17 are inserted.
                        adapter.notifyItemRangeInserted(templateOffset, templates.size() - templateOffset);

                        // Each id gets a leading comma. Starting from "", a page with ids 4 and 7
                        // gives ",4,7", and the next page appends to that.
                        for (int i = templateOffset; i < templates.size(); i++)
                            TemplatesFragment.this.loadedIds += "," + templates.get(i).getPackId();
                        // Moves the start to the end of the list, ready for the next page.
                        templateOffset = templates.size();

                        loadedOnce = true;

                        if (sortChanged) {
                            sortChanged = false;
                            binding.recyclerView.scrollToPosition(0);
                        }

                        if (refreshing) refreshing = false;

                        if (loadingMore) {
                            loadingMore = false;
                            showLoadMoreProgress(false);
                        }

                        showProgress(false);
                    } else if (!activity.isFinishing()) {

                        // The server answered without success. A next-page failure only hides the
                        // inline spinner, while a first-page failure shows the full-screen error
                        // unless one is already up.
                        if (refreshing) refreshing = false;

                        if (loadingMore) {
                            loadingMore = false;
                            showLoadMoreProgress(false);
                        } else {
                            showProgress(false);
                            if (!loadFailed) showLoadError();
                        }
                        loadedOnce = true;
                    }
                }

                @Override
                public void onFailure(Call<PackListResponse> call, Throwable t) {
                    // A cancelled call was replaced by a newer request, so its error views are
                    // skipped, though loadedOnce is still set.
                    if (!call.isCanceled()) {
                        if (refreshing) refreshing = false;
                        // loadingMore stays set here, so showLoadError picks the bottom retry row.
                        // A later successful response clears it.
                        if (loadingMore)
                            showLoadMoreProgress(false);
                        else
                            showProgress(false);
                        if (!loadFailed) showLoadError();
                        Log.i("Templates>>>", Log.getStackTraceString(t));
                    }
                    loadedOnce = true;
                }
            });
        } else {
            // Offline path: the same cleanup as onFailure, with no request sent.
            if (refreshing) refreshing = false;

            if (loadingMore)
                showLoadMoreProgress(false);
            else
                showProgress(false);

            if (!loadFailed) showLoadError();
            loadedOnce = true;
        }
    }

    private void showProgress(boolean show) {
        binding.progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showLoadMoreProgress(boolean show) {
        binding.loadingProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public void showLoadError() {
        loadFailed = true;
        LinearLayout layout = loadingMore ? binding.bottomLayout : binding.layoutTryAgain.errorLayout;
        layout.setVisibility(View.VISIBLE);
        binding.layoutTryAgain.retryButton.setOnClickListener(v -> retryFirstLoad(v));
        binding.statusText.setOnClickListener(v -> retryLoad(v));
    }

    /**
     * Each of these public methods only hides one banner view, so binding must already exist when
     * another page calls it.
     */
    public void hideRateBanner() {
        binding.loadingLayout.setVisibility(View.GONE);
    }

    public void hidePromoBanner() {
        binding.messageLayout.setVisibility(View.GONE);
    }

    public void hideUpgradeBanner() {
        binding.footerCard.setVisibility(View.GONE);
    }

    /**
     * Plays the resource only when sound is on. Each call creates a player that releases itself on
     * completion, and any exception is printed and ignored.
     */
    private void playSound(int res) {
        if (AppPreferences.isSoundOn(activity)) {
            MediaPlayer player = MediaPlayer.create(activity, res);
            try {
                if (player.isPlaying()) {
                    player.stop();
                    player.release();
                    player = MediaPlayer.create(activity, res);
                }
                player.start();
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager reports visibility here. Because loadedOnce is set after every outcome, later
        // visibility changes never refetch.
        super.setUserVisibleHint(isVisibleToUser);
        // First load happens once the page becomes visible
        if (isVisibleToUser && !loadedOnce)
            fetchTemplates("", sortOrder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes the remove-ads receiver. The exception thrown when it is not registered is
            // swallowed.
            activity.unregisterReceiver(resetReceiver);
        } catch (Exception e) {
        }
    }
}
