/*
 * Shows a paged, sortable list of sticker packs fetched from the server, with rate, help and
 * upgrade banners whose dismissal is mirrored in the fragment at pager position 1. onCreateView
 * wires the RecyclerView, an endless-scroll listener, swipe refresh and click handlers, then asks
 * for the first page. loadPacks is the one fetch path: every later page sends the ids already
 * shown so the server can leave them out. The scroll listener, swipe refresh, sort dialog, retry
 * handlers and broadcast receiver share the flags loadingMore, refreshing, errorShown and
 * scrollToTop, set them before calling loadPacks, and its callbacks clear them. reloadPacks resets
 * the list and paging state before a fresh first request, and a token fetch registers the device
 * until a successful registration is stored in preferences.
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

import com.google.firebase.iid.FirebaseInstanceId;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.adapter.PackListAdapter;
import com.welbevia.wastickers3.api.PackListResponse;
import com.welbevia.wastickers3.api.ResultResponse;
import com.welbevia.wastickers3.api.StickerImage;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.BaseMainScreenBinding;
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

public class StickerListFragment extends Fragment
{
    /**
     * Built over the same packs list the fragment fills, so every change to packs must be followed
     * by a matching notify call on this adapter.
     */
    public PackListAdapter adapter;
    BaseMainScreenBinding binding;
    Activity activity;
    /**
     * One of the six order strings handled by showSortDialog; sent with every list request and
     * kept across reloads, so a refresh keeps the chosen order.
     */
    private String sortOrder = "newest";
    /**
     * Grows by appending each successful page and is emptied only by reloadPacks.
     */
    ArrayList<StickerPack> packs = new ArrayList<>();
    /**
     * Count of packs already split into sticker images and added to loadedIds; set to packs.size()
     * after each success, so the next response processes only the new tail.
     */
    int loadedCount = 0;
    /**
     * Starts empty, so the first request ignores nothing; reloadPacks empties it again.
     */
    String loadedIds = "";
    /**
     * True while a next-page request started by scrolling is in flight; blocks further scroll
     * loads and swipe refresh, and makes showErrorView use the footer error instead of the
     * full-screen one.
     */
    boolean loadingMore = false;
    /**
     * Set by showErrorView and cleared by the retry handlers and reloadPacks, so repeated failures
     * do not show the error view again until the user acts.
     */
    boolean errorShown = false;
    /**
     * Set by a sort choice and consumed by the next successful response, which then scrolls to
     * position 0 once.
     */
    boolean scrollToTop = false;
    /**
     * Set by swipe refresh and cleared on every outcome of the next request; while true, scroll
     * loads and further refreshes are ignored.
     */
    boolean refreshing = false;
    private BroadcastReceiver resetReceiver;
    private String removeAdsAction = "com.welbevia.wastickers3.BR_REMOVE_ADS";
    EndlessScrollListener scrollListener;
    /**
     * ANDROID_ID read in onCreateView and sent with the push token in registerDevice.
     */
    String deviceId = "";

    /**
     * The latest list request, kept so a newer request can cancel it; onFailure uses isCanceled to
     * ignore the cancelled one.
     */
    private Call<PackListResponse> pendingCall;
    public StickerListFragment()
    {

    }

    @Override
    @SuppressLint("HardwareIds")
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstanceState) {

        // binding and activity must be set first, as every handler and callback below uses them.
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_home_feeds, container, false);
        activity = getActivity();




        adapter = new PackListAdapter(packs, activity);
        // One span, so the staggered grid behaves as a plain vertical list and the position array
        // in onScrolled has a single entry.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        // Read here so it is ready when the asynchronous token fetch below completes.
        deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);


        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // A running page or refresh request is left alone, since a new loadPacks call
                // would cancel it and replace it.
                if(loadingMore || refreshing)
                {
                    return;
                }
                loadingMore = true;
                setLoadingMoreVisible(true);
                // Passing loadedIds as the ignore list is what moves to the next page, as the page
                // argument inside loadPacks is fixed.
                loadPacks(loadedIds, sortOrder);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Index 0 is the only span. The scroll-to-top button shows once the first visible
                // item is past position 5, e.g. shown at position 6, hidden at 5.
                int[] firstVisiblePositions = layoutManager.findFirstVisibleItemPositions(null);
                if(firstVisiblePositions[0] > 5)
                {
                    binding.secondaryFab.show();
                }
                else
                {
                    binding.secondaryFab.hide();
                }
            }
        };
        binding.recyclerView.addOnScrollListener(scrollListener);

        binding.swipeRefreshLayout.setColorSchemeColors(activity.getResources().getIntArray(2130903040));
        binding.swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
        // Keeps up to 200 off-screen item views cached, so scrolling back over loaded packs does
        // not rebind them.
        binding.recyclerView.setItemViewCacheSize(200);
        // Each banner and button handler below plays the click sound before doing its work.
        binding.infoCard.setOnClickListener(v -> onIntroClick(v));
        binding.previewText.setOnClickListener(v -> onDismissRateClick(v));
        binding.subtitleText.setOnClickListener(v -> onRateClick(v));
        binding.headerCard.setOnClickListener(v -> onFaqClick(v));
        binding.secondaryFab.setOnClickListener(v -> onScrollTopClick(v));
        binding.tertiaryFab.setOnClickListener(v -> onCreatePackClick(v));
        binding.primaryFab.setOnClickListener(v -> onDismissPromo(v));
        // First page: empty ignore list, current order.
        loadPacks("", sortOrder);

        // The help banner stays only while help mode is on; onDismissPromo and onResume turn that
        // mode off.
        if(!AppPreferences.isHelpMode(activity))
        {
            binding.messageLayout.setVisibility(View.GONE);
        }
        // The button is shown only when binding.loadingLayout is gone and help mode, remove-ads and premium
        // stickers are all off.
        if(binding.loadingLayout.getVisibility() == View.GONE && !AppPreferences.isHelpMode(activity) && !AppPreferences.isRemoveAds(activity) && !AppPreferences.isPremiumStickers(activity))
        {
            binding.footerCard.setVisibility(View.VISIBLE);
        }

        binding.headerImage.setOnClickListener(v -> onSkipUpgradeClick(v));
        binding.footerCard.setOnClickListener(v -> onUpgradeClick(v));


        // The receiver is kept in a field so onDestroy can unregister the same instance.
        resetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                reloadPacks();
            }
        };
        // A broadcast with removeAdsAction reloads the whole list from the first page. The
        // receiver is unregistered in onDestroy().
        activity.registerReceiver(resetReceiver, new IntentFilter(removeAdsAction));
        // The token arrives asynchronously; onFcmTokenTask runs on completion and may start device
        // registration.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener((task -> onFcmTokenTask(task)));
        return binding.getRoot();
    }

    /**
     * Registers only when no FCM id is stored yet; registerDevice stores a marker on success, so
     * later calls skip it. A failed task only logs, and the next onCreateView tries again.
     */
    private void onFcmTokenTask(com.google.android.gms.tasks.Task<com.google.firebase.iid.InstanceIdResult> task)
    {
        if (task.isSuccessful()) {
            Log.i("FCMID>>>", "Generated!");
            com.google.firebase.iid.InstanceIdResult mInstanceIdResult = task.getResult();
            // Get Instance ID token to use
            String token = mInstanceIdResult.getToken();
            if (AppPreferences.getFcmId(activity).equalsIgnoreCase(""))
            {
                registerDevice(deviceId, token);
            }
        } else {
            Log.i("FCMID>>>", "Failed!");
        }


    }

    /**
     * Fetches one page with the given ignore list and order, and on every outcome clears the flags
     * and indicators the caller set. The page argument is always 1; paging comes from the ignore
     * list of ids already shown.
     */
    private void loadPacks(String ignore, String order)
    {
        // Without a network no request is made, and the else branch below handles it like a failed
        // request.
        if(NetworkUtils.isNetworkAvailable(activity))
        {
            StickerService service = ApiClient.getRetrofit().create(StickerService.class);
            // At most one list call is tracked. Any earlier pending call goes through cancel() before
            // it is replaced by the new one.
            if(pendingCall != null)
            {
                pendingCall.cancel();
            }
            pendingCall = service.getStickerList(1, ignore, order);
            pendingCall.enqueue(new Callback<PackListResponse>() {
                @Override
                public void onResponse(Call<PackListResponse> call, Response<PackListResponse> response) {


                    // A missing body or a result other than "success" goes to the else branch and
                    // counts as an error.
                    if(response.body() != null && response.body().getResult().equalsIgnoreCase("success"))
                    {
                        // New packs are appended after the loaded ones, and the loops below start
                        // at loadedCount so earlier packs are not processed twice.
                        packs.addAll(response.body().getPacks());
                        for(int i= loadedCount; i < packs.size(); i++)
                        {
                            // The sticker images come as one comma-separated string, and each
                            // piece becomes a StickerImage; "x,y" gives two images, and an empty
                            // string gives one image wrapping the empty string.
                            String stcs = packs.get(i).getStickerImages();
                            String[] stickers = stcs.split(",");
                            ArrayList<StickerImage> images = new ArrayList<>();
                            for(String sticker : stickers)
                            {
                                images.add(new StickerImage(sticker));
                            }
                            packs.get(i).setStickers(images);
                        }
                        // Only the new range is announced; with 10 loaded and 8 new this inserts 8
                        // items starting at position 10.
                        adapter.notifyItemRangeInserted(loadedCount, packs.size() - loadedCount);
                        for(int j = loadedCount; j < packs.size(); j++)
                        {
                            // loadedIds is a comma-prefixed list of pack ids, sent as the ignore
                            // argument of the next page request. Packs with ids 7 and 9 on the
                            // first page give ",7,9"; each page adds only its own ids.
                            loadedIds = loadedIds + "," + packs.get(j).getPackId();
                        }
                        // Must follow both loops, which read the old value as their start index.
                        loadedCount = packs.size();
                        if(scrollToTop)
                        {
                            scrollToTop = false;
                            binding.recyclerView.scrollToPosition(0);
                        }
                        if(refreshing)
                        {
                            refreshing = false;
                        }
                        if(loadingMore)
                        {
                            loadingMore = false;
                            setLoadingMoreVisible(false);
                        }
                        // Hides the full-screen progress shown by reloadPacks or onEmptyViewRetry;
                        // it is simply already hidden after a scroll load.
                        setProgressVisible(false);
                    }
                    else
                    {
                        // When the activity is finishing, it returns before any flag or view is
                        // touched.
                        if(activity.isFinishing())
                        {
                            return;
                        }

                        if(refreshing)
                        {
                            refreshing = false;

                        }


                        // For a scroll load only the footer spinner is hidden and no error view is
                        // shown; otherwise the main progress is hidden and the full error view
                        // shows once.
                        if(loadingMore)
                        {
                            loadingMore = false;
                            setLoadingMoreVisible(false);
                        }
                        else
                        {
                            setProgressVisible(false);
                            if(!errorShown)
                            {
                                showErrorView();
                            }
                        }


                    }


                }

                @Override
                public void onFailure(Call<PackListResponse> call, Throwable t) {

                    // Failures for which call.isCanceled() is true return at once, leaving indicators and
                    // flags untouched.
                    if(call.isCanceled())
                    {
                        return;
                    }
                    // loadingMore is left as it is here, so showErrorView picks the footer error
                    // for a page load and the full-screen error otherwise.
                    refreshing = false;
                    if(loadingMore)
                    {
                        setLoadingMoreVisible(false);
                    }
                    else
                    {
                        setProgressVisible(false);
                    }
                    if(!errorShown)
                    {
                        showErrorView();
                    }
                    // The stack trace is logged only for failures that were not cancelled.
                    Log.i("Templates>>>", Log.getStackTraceString(t));
                }
            });
        }
        else
        {
            // Same handling as onFailure, with the same choice between footer and full-screen
            // error.
            if(refreshing)
            {
                refreshing = false;

            }
            if(loadingMore)
            {
                setLoadingMoreVisible(false);
            }
            else
            {
                setProgressVisible(false);
            }
            if(!errorShown)
            {
                showErrorView();
            }
        }
    }
    /**
     * Footer spinner shown while a next page loads.
     */
    private void setLoadingMoreVisible(boolean visible)
    {
        binding.loadingProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);

    }

    /**
     * Resets all paging state before the request, so the response processes from index 0 and the
     * server ignores nothing.
     */
    private void reloadPacks()
    {
        loadedIds = "";
        loadedCount = 0;
        // The reload may fail again, and its error view must then show.
        errorShown = false;
        setProgressVisible(true);
        setLoadingMoreVisible(false);
        // The list is cleared and the adapter told at once, so the adapter never holds positions
        // past the emptied list while the request runs.
        packs.clear();
        adapter.notifyDataSetChanged();
        loadPacks("", sortOrder);
    }
    /**
     * Full-screen progress used for first loads, reloads and full-screen retries.
     */
    private void setProgressVisible(boolean visible)
    {
        binding.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);

    }


    private void onIntroClick(View v)
    {
        playClickSound(R.raw.click);
        Intent intent = new Intent(activity, AppIntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Marks the app as rated without opening the store, and hides the rate banner here and in the
     * fragment at pager position 1.
     */
    private void onDismissRateClick(View view)
    {
        playClickSound(R.raw.click);
        AppPreferences.setRated(activity, true);
        binding.loadingLayout.setVisibility(View.GONE);
        // Assumes the host is a DashboardActivity and pager item 1 is a TemplatesFragment;
        // otherwise the casts throw ClassCastException.
        TemplatesFragment fragment = (TemplatesFragment) ((DashboardActivity)activity).pagerAdapter.getFragment(1);
        fragment.hideRateBanner();

    }

    /**
     * Hides both rate banners and opens the store page; openMarket stores the rated flag, so
     * onResume stops showing the banner.
     */
    private void onRateClick(View view)
    {
        playClickSound(R.raw.click);
        binding.loadingLayout.setVisibility(View.GONE);
        TemplatesFragment fragment = (TemplatesFragment) ((DashboardActivity)activity).pagerAdapter.getFragment(1);
        fragment.hideRateBanner();
        openMarket();
    }

    private void onFaqClick(View view)
    {
        playClickSound(R.raw.click);
        Intent intent = new Intent(activity, FAQActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Turning help mode off keeps the help banner hidden on the next onCreateView, here and in the
     * fragment at pager position 1.
     */
    private void onDismissPromo(View view)
    {
        playClickSound(R.raw.click);
        binding.messageLayout.setVisibility(View.GONE);
        AppPreferences.setHelpMode(activity, false);
        TemplatesFragment fragment = (TemplatesFragment) ((DashboardActivity)activity).pagerAdapter.getFragment(1);
        fragment.hidePromoBanner();
    }

    private void onSkipUpgradeClick(View view)
    {
        playClickSound(R.raw.click);
        binding.footerCard.setVisibility(View.GONE);
        TemplatesFragment fragment = (TemplatesFragment) ((DashboardActivity)activity).pagerAdapter.getFragment(1);
        fragment.hideUpgradeBanner();
    }

    /**
     * Hides both upgrade banners after asking the host activity to show its upgrade dialog.
     */
    private void onUpgradeClick(View view)
    {
        playClickSound(R.raw.click);
        binding.footerCard.setVisibility(View.GONE);
        ((DashboardActivity)activity).showComboUpgradeDialog();
        TemplatesFragment fragment = (TemplatesFragment) ((DashboardActivity)activity).pagerAdapter.getFragment(1);
        fragment.hideUpgradeBanner();
    }
    private void openMarket()
    {
        AppPreferences.setRated(activity, true);
        try
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id="+activity.getPackageName()));
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getResources().getString(R.string.app_link)));
            startActivity(intent);
        }

    }

    /**
     * Passes the number of stored custom packs plus one; 3 stored packs give ListSize 4, and a
     * null result counts as none and gives 1.
     */
    private void onCreatePackClick(View view)
    {
        playClickSound(R.raw.click);
        Intent intent = new Intent(activity, CreatePackActivity.class);
        ArrayList<StickerPack> packs = StickerStorage.loadCspStickers(activity);
        if(packs == null)
        {
            packs = new ArrayList<>();
        }
        intent.putExtra("ListSize", packs.size()+1);
        startActivity(intent);
    }

    /**
     * Jumps without animation to the first pack.
     */
    private void onScrollTopClick(View view)
    {
        playClickSound(R.raw.click);
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * Retry from the footer error: already loaded packs are kept and loading resumes after them
     * through loadedIds.
     */
    private void onErrorViewRetry(View view)
    {
        playClickSound(R.raw.click);
        binding.bottomLayout.setVisibility(View.GONE);
        setLoadingMoreVisible(true);
        errorShown = false;
        loadPacks(loadedIds, sortOrder);
    }
    /**
     * Retry from the full-screen error, also with loadedIds, which is empty when no page has
     * loaded yet.
     */
    private void onEmptyViewRetry(View view)
    {
        playClickSound(R.raw.click);
        errorShown = false;
        binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        setProgressVisible(true);
        loadPacks(loadedIds, sortOrder);
    }

    /**
     * The swipe spinner is stopped at once; reloadPacks shows the fragment's own progress bar
     * instead. A swipe during any load is ignored.
     */
    private void onRefresh()
    {
        binding.swipeRefreshLayout.setRefreshing(false);
        if(loadingMore || refreshing)
        {
            return;
        }
        refreshing = true;
        reloadPacks();
    }

    // Shows the rate banner on resume when it is due and the app is not rated yet
    @Override
    public void onResume()
    {
        // The null checks skip the banner when onCreateView has not yet set activity or binding.
        super.onResume();
        // Showing the rate banner hides the help and upgrade banners and turns help mode off, so
        // those stay hidden afterwards.
        if(activity != null && !AppPreferences.isRated(activity) && binding != null && AppPreferences.isAddedToWa(activity))
        {
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.messageLayout.setVisibility(View.GONE);
            binding.footerCard.setVisibility(View.GONE);
            AppPreferences.setHelpMode(activity, false);
        }
    }

    /**
     * Opens the sort dialog with the button for the current order checked; an order not in the
     * list leaves none checked. Each button sets a new order and reloads.
     */
    public void showSortDialog()
    {
        final SortDialogBinding sDialogbinding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_layout_sortby_sp, null, false);
        final Dialog dialog = new Dialog(activity, R.style.SortDialog);
        dialog.setContentView(sDialogbinding.getRoot());
        dialog.show();
        // Tapping the outer container closes the dialog without changing the order.
        sDialogbinding.container.setOnClickListener(v -> dismissDialog(dialog, v));
        sDialogbinding.contentLayout.setOnClickListener(null);

        // Buttons map to orders by this table, not by letter order: A a_to_z, F z_to_a, D popular,
        // B newest, C oldest, E premium.
        if(sortOrder.equalsIgnoreCase("a_to_z"))
        {
            sDialogbinding.buttonA.setChecked(true);
        }
        else if(sortOrder.equalsIgnoreCase("z_to_a"))
        {
            sDialogbinding.buttonF.setChecked(true);
        }
        else if(sortOrder.equalsIgnoreCase("popular"))
        {
            sDialogbinding.buttonD.setChecked(true);
        }
        else if(sortOrder.equalsIgnoreCase("newest"))
        {
            sDialogbinding.buttonB.setChecked(true);
        }
        else if(sortOrder.equalsIgnoreCase("oldest"))
        {
            sDialogbinding.buttonC.setChecked(true);
        }
        else if(sortOrder.equalsIgnoreCase("premium"))
        {
            sDialogbinding.buttonE.setChecked(true);
        }

        sDialogbinding.buttonA.setOnClickListener(v -> selectAToZSort(dialog, v));
        sDialogbinding.buttonF.setOnClickListener(v -> selectZToASort(dialog, v));
        sDialogbinding.buttonB.setOnClickListener(v -> selectNewestSort(dialog, v));
        sDialogbinding.buttonC.setOnClickListener(v -> selectOldestSort(dialog, v));
        sDialogbinding.buttonD.setOnClickListener(v -> selectPopularSort(dialog, v));
        sDialogbinding.buttonE.setOnClickListener(v -> selectPremiumSort(dialog, v));

    }
    /**
     * sortOrder and scrollToTop are set before reloadPacks, so the reload uses the new order and
     * scrolls to the top once. Only one error view is hidden, with binding.layoutTryAgain.errorLayout checked first.
     */
    private void selectNewestSort(Dialog dialog, View view)
    {
        playClickSound(R.raw.click);
        dialog.dismiss();
        sortOrder = "newest";
        scrollToTop = true;
        if(binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE)
        {
            binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        }
        else if(binding.bottomLayout.getVisibility() == View.VISIBLE)
        {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        reloadPacks();
    }
    /**
     * Same steps as selectNewestSort, with order "premium".
     */
    private void selectPremiumSort(Dialog dialog, View view)
    {
        playClickSound(R.raw.click);
        dialog.dismiss();
        sortOrder = "premium";
        scrollToTop = true;
        if(binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE)
        {
            binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        }
        else if(binding.bottomLayout.getVisibility() == View.VISIBLE)
        {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        reloadPacks();
    }
    /**
     * Same steps as selectNewestSort, with order "oldest".
     */
    private void selectOldestSort(Dialog dialog, View view)
    {
        playClickSound(R.raw.click);
        dialog.dismiss();
        sortOrder = "oldest";
        scrollToTop = true;
        if(binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE)
        {
            binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        }
        else if(binding.bottomLayout.getVisibility() == View.VISIBLE)
        {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        reloadPacks();
    }
    /**
     * Same steps as selectNewestSort, with order "z_to_a".
     */
    private void selectZToASort(Dialog dialog, View view)
    {
        playClickSound(R.raw.click);

        dialog.dismiss();
        sortOrder = "z_to_a";
        scrollToTop = true;
        if(binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE)
        {
            binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        }
        else if(binding.bottomLayout.getVisibility() == View.VISIBLE)
        {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        reloadPacks();
    }

    /**
     * Same steps as selectNewestSort, with order "popular".
     */
    private void selectPopularSort(Dialog dialog, View view)
    {
        playClickSound(R.raw.click);
        dialog.dismiss();
        sortOrder = "popular";
        scrollToTop = true;
        if(binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE)
        {
            binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        }
        else if(binding.bottomLayout.getVisibility() == View.VISIBLE)
        {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        reloadPacks();
    }

    /**
     * Same steps as selectNewestSort, with order "a_to_z".
     */
    private void selectAToZSort(Dialog dialog, View view)
    {
        playClickSound(R.raw.click);
        dialog.dismiss();
        sortOrder = "a_to_z";
        scrollToTop = true;
        if(binding.layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE)
        {
            binding.layoutTryAgain.errorLayout.setVisibility(View.GONE);
        }
        else if(binding.bottomLayout.getVisibility() == View.VISIBLE)
        {
            binding.bottomLayout.setVisibility(View.GONE);
        }
        reloadPacks();
    }
    private static void dismissDialog(Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    /**
     * Plays a short sound only when sound is on in preferences. A new player is made per call and
     * releases itself in its completion listener. Any exception, including a null player from
     * MediaPlayer.create, is printed, so the click action still goes on.
     */
    private void playClickSound(int sound)
    {
        if(AppPreferences.isSoundOn(activity))
        {
            MediaPlayer m = MediaPlayer.create(activity, sound);

            try {
                if (m.isPlaying()) {
                    m.stop();
                    m.release();
                    m = MediaPlayer.create(activity, sound);
                }
                m.start();
                m.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
     * Marks the error as shown and picks the footer error while a scroll load is marked in
     * progress, the full-screen error otherwise. The retry listeners are set again on each call,
     * which replaces the earlier ones.
     */
    @SuppressLint("SetTextI18n")
    public void showErrorView()
    {
        errorShown = true;
        if(loadingMore)
        {
            binding.bottomLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.layoutTryAgain.errorLayout.setVisibility(View.VISIBLE);
        }
        binding.layoutTryAgain.retryButton.setOnClickListener(v -> onEmptyViewRetry(v));
        binding.statusText.setOnClickListener(v -> onErrorViewRetry(v));


    }

    /**
     * Public hooks that only hide the banner views and leave preferences unchanged.
     */
    public void hideRateBanner()
    {
        binding.loadingLayout.setVisibility(View.GONE);

    }
    public void hidePromoBanner()
    {
        binding.messageLayout.setVisibility(View.GONE);

    }
    public void hideUpgradeBanner()
    {
        binding.footerCard.setVisibility(View.GONE);
    }


    /**
     * Sends the push token and device id to the server. With no network nothing is stored, so the
     * next token fetch tries again.
     */
    private void registerDevice(String id, String token)
    {
        if(NetworkUtils.isNetworkAvailable(activity))
        {

            StickerService service = ApiClient.getRetrofit().create(StickerService.class);
            Call<ResultResponse> call = service.createOrUpdateUserDevice(token, id, "wastickerapps", 1.9F);
            call.enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    String message = "Not registred!";
                    if(response.body() != null && response.body().getResult().equalsIgnoreCase("success"))
                    {
                        // Any non-empty value makes onFcmTokenTask skip registration from then on;
                        // a failed response stores nothing.
                        AppPreferences.setFcmId(activity, "true");
                        message = "Registred successfully!";
                    }
                    Log.e("FCMID>>>", message);
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {


                    Log.e("FCMID>>>", Log.getStackTraceString(t));
                }
            });
        }
    }


    /**
     * The receiver registered in onCreateView is removed here; an exception, such as
     * IllegalArgumentException for a receiver that is not registered, is ignored.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        try
        {
            activity.unregisterReceiver(resetReceiver);
        }
        catch (Exception e)
        {

        }

    }
}
