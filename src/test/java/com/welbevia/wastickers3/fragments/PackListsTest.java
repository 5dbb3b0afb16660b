package com.welbevia.wastickers3.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.ActionBarButtonsBinding;
import com.welbevia.wastickers3.databinding.BaseMainScreenBinding;
import com.welbevia.wastickers3.databinding.ButtonsImageBinding;
import com.welbevia.wastickers3.databinding.FragmentTemplatesBinding;
import com.welbevia.wastickers3.databinding.NativeAdBaseBinding;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.databinding.NativeAdPanelBinding;
import com.welbevia.wastickers3.databinding.SortDialogBinding;
import com.welbevia.wastickers3.design.DashboardActivity;
import com.welbevia.wastickers3.design.SPDetailsActivity;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.StickerRepository;
import com.welbevia.wastickers3.utils.StickerStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.billing.StandInBillingService;
import standin.server.StandInServer;

/** Both tabs' pack lists and their rows: paging, sort, refresh and retry, download, delete, the premium gate. */
@RunWith(RobolectricTestRunner.class)
public class PackListsTest {
    /**
     * start() assigns this field, and lastAsked reads request records from it.
     */
    private StandInServer server;
    private DashboardActivity dashboard;
    /**
     * The first tab's list fragment, taken from the pager adapter by start().
     */
    private StickerListFragment love;


    @After
    public void reset() {
        StandInBillingService.clearPurchases();
        // These are the pack ids the tests download. Removing them keeps a later test from seeing
        // a pack as already stored.
        for (String id : new String[] {"10", "11", "12"}) StickerRepository.removeSticker(id);
    }

    private void start() throws Exception {
        server = StandIns.server();
        StandIns.startHost();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
        love = (StickerListFragment) dashboard.pagerAdapter.getFragment(0);
        // The dashboard loads its first page asynchronously. Tests may touch rows only once the
        // adapter holds items.
        StandIns.idleUntil(() -> love.adapter.getItemCount() > 0);
    }

    private BaseMainScreenBinding loveViews() {
        return DataBindingUtil.getBinding(love.getView());
    }

    private static NativeAdBaseBinding row(RecyclerView list, int position) {
        // Scrolling and then idling the looper lets the RecyclerView lay out and bind a holder at
        // that position. Without it, findViewHolderForAdapterPosition returns null and the next
        // line throws.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static <T extends ViewDataBinding> T latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds one inflated layout as its first child. T is inferred
        // from the caller's variable, so a dialog of an unexpected kind fails with
        // ClassCastException at the assignment.
        return DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
    }

    private Map<String, String> lastAsked(String endpoint) {
        List<Map<String, String>> asked = server.received(endpoint);
        // The last element is the newest request. If the endpoint was never called, this throws
        // IndexOutOfBoundsException.
        return asked.get(asked.size() - 1);
    }

    private static void online(boolean up) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network info means online. Null means no active network, which the app
        // treats as offline.
        shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
    }

    /** The user's pull: SwipeRefreshLayout tells its listener, which it keeps to itself. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The field is private to the support library. If it were renamed, getDeclaredField would
        // throw and every test that pulls to refresh would fail.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private Intent nextDetails() throws Exception {
        // Starting the details screen can follow a background download, so the test polls. peek
        // leaves the intent queued, and get then removes it, so the next call sees only later
        // starts.
        StandIns.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null);
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(SPDetailsActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void scrollingDownAsksForTheNextPageWithoutTheShownIds() throws Exception {
        start();
        // The first page holds PAGE_SIZE packs. The insert of 2 at position 10 below shows this is
        // ten.
        assertEquals(StandInServer.PAGE_SIZE, love.adapter.getItemCount());
        List<String> inserted = new ArrayList<>();
        love.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        // Binding row 9, the last of the first page, is what triggers the request for the next
        // page.
        row(loveViews().recyclerView, 9);
        StandIns.idleUntil(() -> love.adapter.getItemCount() == 12);
        // The ids parameter starts with a comma and lists the ten shown packs, 12 down to 3. The
        // server then returns the two packs left, 2 and 1.
        assertEquals(",12,11,10,9,8,7,6,5,4,3", lastAsked("get-sticker-list").get("ids"));
        // A single range insert of 2 items at position 10 shows the page was appended rather than
        // the list being reloaded.
        assertEquals("[10+2]", inserted.toString());
        assertEquals(View.GONE, loveViews().loadingProgressBar.getVisibility());
        int asked = server.received("get-sticker-list").size();
        // Binding row 11, now the last one, triggers another page request. Row 11 is also checked
        // to be "Hearts".
        assertEquals("Hearts", row(loveViews().recyclerView, 11).packNameText.getText().toString());
        // the page after the second leaves out each shown pack once
        StandIns.idleUntil(() -> server.received("get-sticker-list").size() > asked);
        // The third request lists all twelve shown ids, each exactly once.
        assertEquals(",12,11,10,9,8,7,6,5,4,3,2,1", lastAsked("get-sticker-list").get("ids"));
    }

    @Test
    public void sortDialogReordersTheTabShown() throws Exception {
        start();
        // On this screen the refresh button opens the sort dialog for whichever tab is shown.
        dashboard.findViewById(R.id.refresh_button).performClick();
        SortDialogBinding sort = latestDialog();
        assertTrue(sort.buttonB.isChecked());
        // Choosing buttonE sends sort_by "premium" and restarts from the first page, which is why
        // ids is empty.
        sort.buttonE.performClick();
        StandIns.idleUntil(() -> love.adapter.getItemCount() > 0);
        assertEquals("premium", lastAsked("get-sticker-list").get("sort_by"));
        assertEquals("", lastAsked("get-sticker-list").get("ids"));
        assertEquals(View.VISIBLE, row(loveViews().recyclerView, 0).premiumBadge.getVisibility());

        ((ViewPager) dashboard.findViewById(R.id.view_pager)).setCurrentItem(1);
        TemplatesFragment other = (TemplatesFragment) dashboard.pagerAdapter.getFragment(1);
        StandIns.idleUntil(() -> other.adapter.getItemCount() == 3);
        dashboard.findViewById(R.id.refresh_button).performClick();
        sort = latestDialog();
        // The second tab still shows buttonB checked after the first tab switched to premium, so
        // each tab keeps its own sort choice.
        assertTrue(sort.buttonB.isChecked());
        sort.buttonA.performClick();
        StandIns.idleUntil(() -> other.adapter.getItemCount() == 3);
        assertEquals("a_to_z", lastAsked("get-other-sticker-list").get("sort_by"));
        FragmentTemplatesBinding views = DataBindingUtil.getBinding(other.getView());
        assertEquals("Birthday", row(views.recyclerView, 0).packNameText.getText().toString());
    }

    @Test
    public void offlineRefreshShowsTheErrorAndRetryReloads() throws Exception {
        start();
        int asked = server.received("get-sticker-list").size();
        online(false);
        pull(loveViews().swipeRefreshLayout);
        // An offline pull empties the list and shows the error layout without sending any request,
        // as the unchanged count shows.
        assertEquals(0, love.adapter.getItemCount());
        assertEquals(View.VISIBLE, loveViews().layoutTryAgain.errorLayout.getVisibility());
        assertEquals(View.GONE, loveViews().progressBar.getVisibility());
        assertEquals(asked, server.received("get-sticker-list").size());

        ((ViewPager) dashboard.findViewById(R.id.view_pager)).setCurrentItem(1);
        TemplatesFragment other = (TemplatesFragment) dashboard.pagerAdapter.getFragment(1);
        FragmentTemplatesBinding views = DataBindingUtil.getBinding(other.getView());
        // The second tab, opened while offline, shows its own error layout too.
        assertEquals(View.VISIBLE, views.layoutTryAgain.errorLayout.getVisibility());

        // a sort picked while still offline fails again, and each tab shows its error again
        dashboard.findViewById(R.id.refresh_button).performClick();
        ((SortDialogBinding) latestDialog()).buttonA.performClick();
        assertEquals(View.VISIBLE, views.layoutTryAgain.errorLayout.getVisibility());
        ((ViewPager) dashboard.findViewById(R.id.view_pager)).setCurrentItem(0);
        dashboard.findViewById(R.id.refresh_button).performClick();
        ((SortDialogBinding) latestDialog()).buttonA.performClick();
        assertEquals(View.VISIBLE, loveViews().layoutTryAgain.errorLayout.getVisibility());

        online(true);
        // Retry reloads only the tab it belongs to. The first tab still needs its own retry.
        views.layoutTryAgain.retryButton.performClick();
        StandIns.idleUntil(() -> other.adapter.getItemCount() == 3);
        assertEquals(View.GONE, views.layoutTryAgain.errorLayout.getVisibility());
        loveViews().layoutTryAgain.retryButton.performClick();
        StandIns.idleUntil(() -> love.adapter.getItemCount() == StandInServer.PAGE_SIZE);
        assertEquals(View.GONE, loveViews().layoutTryAgain.errorLayout.getVisibility());
    }

    @Test
    public void aRefreshThatFailsOnTheWayLeavesTheNextRefreshWorking() throws Exception {
        start();
        // With the server unreachable but the network online, the request itself fails partway,
        // which is a different path from the offline check.
        StandIns.unreachable();
        try {
            pull(loveViews().swipeRefreshLayout);
            StandIns.idleUntil(() -> loveViews().layoutTryAgain.errorLayout.getVisibility() == View.VISIBLE);
            assertEquals(0, love.adapter.getItemCount());
        } finally {
            // The finally block restores the server even if an assertion fails, so later tests are
            // not left without it.
            StandIns.server();
        }
        // This second pull must load a full page again. A refresh that failed must not leave the
        // list stuck in its loading state.
        pull(loveViews().swipeRefreshLayout);
        StandIns.idleUntil(() -> love.adapter.getItemCount() == StandInServer.PAGE_SIZE);
    }

    @Test
    public void downloadedPackIsStoredAndOpenedThenDeleted() throws Exception {
        start();
        File files = dashboard.getFilesDir();
        int counted = server.received("increment-downloads").size();
        // Row 0 is the pack "Valentine", id 12.
        NativeAdBaseBinding valentine = row(loveViews().recyclerView, 0);
        valentine.downloadButton.performClick();
        NativeAdPanelBinding progress = latestDialog();
        assertEquals("Valentine", progress.titleText.getText().toString());
        Intent details = nextDetails();
        assertEquals(12, details.getIntExtra("PID", 0));
        assertTrue(details.getBooleanExtra("IsRecentlyDownloaded", false));
        // A download writes the pack zip and its tray image into the files directory, both named
        // after the pack id.
        assertTrue(new File(files, "12.zip").exists() && new File(files, "p12_tray.png").exists());
        ArrayList<StickerPack> stored = StickerStorage.loadStickers(dashboard);
        assertEquals("12", stored.get(0).getPackId());
        assertEquals("p12_1.webp", stored.get(0).getStickers().get(0).getName());
        assertEquals(View.VISIBLE, valentine.openButton.getVisibility());
        assertEquals(View.GONE, valentine.downloadButton.getVisibility());
        // The download counter is reported asynchronously, after the details screen has opened.
        StandIns.idleUntil(() -> server.received("increment-downloads").size() > counted);
        assertEquals("12", lastAsked("increment-downloads").get("id"));

        valentine.openButton.performClick();
        NativeAdBinding confirm = latestDialog();
        // In the confirm dialog that the open button shows, cardTwo is the delete action.
        confirm.cardTwo.performClick();
        StandIns.idleUntil(() -> "StickerPack deleted successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting removes every file the download wrote, so the files directory ends up empty.
        assertEquals(0, files.list().length);
        assertTrue(StickerStorage.loadStickers(dashboard).isEmpty());
        assertEquals(View.VISIBLE, valentine.downloadButton.getVisibility());

        // The details screen downloads it instead and tells the dashboard, which refreshes the row it opened.
        valentine.card.performClick();
        assertEquals(12, nextDetails().getIntExtra("PID", 0));
        // The test creates the zip the details screen would have written, then sends the broadcast
        // that screen would send.
        assertTrue(new File(files, "12.zip").createNewFile());
        dashboard.sendBroadcast(new Intent("com.welbevia.wastickers3.BR_DOWNLOADED").putExtra("Downloaded", true));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(loveViews().recyclerView, 0).openButton.getVisibility());
    }

    @Test
    public void downloadOfflineOrCancelledOpensNothing() throws Exception {
        start();
        online(false);
        row(loveViews().recyclerView, 0).downloadButton.performClick();
        // Offline, the download stops at a toast and opens neither a progress dialog nor a details
        // screen.
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        online(true);
        row(loveViews().recyclerView, 1).downloadButton.performClick();
        // Row 1 is pack 11. Its download opens that pack's details screen.
        assertEquals(11, nextDetails().getIntExtra("PID", 0));
        assertEquals(View.VISIBLE, row(loveViews().recyclerView, 1).openButton.getVisibility());
        assertEquals(View.VISIBLE, row(loveViews().recyclerView, 0).downloadButton.getVisibility());
        // Deleted on the details screen that the row's download opened: that row is refreshed, not the first
        assertTrue(new File(dashboard.getFilesDir(), "11.zip").delete());
        dashboard.sendBroadcast(new Intent("com.welbevia.wastickers3.BR_DOWNLOADED").putExtra("Downloaded", true));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(loveViews().recyclerView, 1).downloadButton.getVisibility());

        // A second download in the same list, cancelled at once
        row(loveViews().recyclerView, 0).downloadButton.performClick();
        NativeAdPanelBinding progress = latestDialog();
        // Clicking actionsLayout on the progress dialog cancels the download.
        progress.actionsLayout.performClick();
        assertEquals("Download cancelled!", ShadowToast.getTextOfLatestToast());
        // Ten rounds of sleeping and idling give the cancelled background work time to finish
        // before the checks that nothing followed it.
        for (int wait = 0; wait < 10; wait++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        // The one stored pack is pack 11 from the earlier download. Deleting its zip did not
        // remove it from storage, and the cancelled pack 12 was never added.
        assertEquals(1, StickerStorage.loadStickers(dashboard).size());
    }

    @Test
    public void comboPurchaseReloadsBothTabsWithoutAds() throws Exception {
        start();
        // The footer card opens the combo offer dialog. Its primary button starts the purchase
        // with request code 333.
        loveViews().footerCard.performClick();
        ActionBarButtonsBinding combo = latestDialog();
        combo.primaryButton.performClick();
        ShadowActivity.IntentForResult buy = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(333, buy.requestCode);
        int loveAsked = server.received("get-sticker-list").size(), otherAsked = server.received("get-other-sticker-list").size();
        // the stand-in store never pays: the paid answer is the test's own
        shadowOf(dashboard).receiveResult(buy.intent, android.app.Activity.RESULT_OK, new Intent());
        // A paid combo result sets the remove-ads flag, and then both tabs send their list
        // requests again.
        assertTrue(AppPreferences.isRemoveAds(dashboard));
        StandIns.idleUntil(() -> server.received("get-sticker-list").size() > loveAsked
                && server.received("get-other-sticker-list").size() > otherAsked && love.adapter.getItemCount() > 0);
        // The reload starts from the first page, so no ids are excluded.
        assertEquals("", lastAsked("get-sticker-list").get("ids"));
    }

    @Test
    public void premiumPackStaysLockedUntilThePurchaseIsRestored() throws Exception {
        start();
        // Row 2 is the premium pack 10.
        NativeAdBaseBinding missYou = row(loveViews().recyclerView, 2);
        assertEquals(View.VISIBLE, missYou.premiumBadge.getVisibility());
        missYou.downloadButton.performClick();
        ButtonsImageBinding upgrade = latestDialog();
        // A premium pack's download button shows the upgrade dialog instead of downloading.
        assertEquals("Premium Upgrade $1.99", upgrade.primaryButton.getText().toString());
        upgrade.primaryButton.performClick();
        ShadowActivity.IntentForResult buy = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(222, buy.requestCode);
        android.app.Activity store = Robolectric.buildActivity(StandInBillingService.BuyActivity.class, buy.intent).create().get();
        shadowOf(dashboard).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertFalse(AppPreferences.isPremiumStickers(dashboard));
        // Starts queued so far are cleared, so the null check below sees only what the badge tap
        // starts.
        shadowOf(dashboard).clearNextStartedActivities();
        missYou.premiumBadge.performClick();
        // Without the purchase, the badge again shows the upgrade dialog, writes no zip and starts
        // nothing.
        assertTrue(latestDialog() instanceof ButtonsImageBinding);
        assertFalse(new File(dashboard.getFilesDir(), "10.zip").exists());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        StandInBillingService.addPurchase("premium_stickers");
        // A fresh dashboard is built after the purchase is added, so the restore runs as it would
        // at launch.
        start();
        // The premium flag is set asynchronously once the restored purchase is read.
        StandIns.idleUntil(() -> AppPreferences.isPremiumStickers(dashboard));
        missYou = row(loveViews().recyclerView, 2);
        missYou.premiumBadge.performClick();
        // Once premium, the badge opens the pack's details, and the download button shows the
        // progress dialog and then opens details.
        assertEquals(10, nextDetails().getIntExtra("PID", 0));
        missYou.downloadButton.performClick();
        assertTrue(latestDialog() instanceof NativeAdPanelBinding);
        assertTrue(nextDetails().getBooleanExtra("IsRecentlyDownloaded", false));
    }
}
