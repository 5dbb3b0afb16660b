/*
 * Drives SPDetailsActivity under Robolectric and checks what each user action leaves behind:
 * views, files in the files directory, packs in StickerStorage, AppPreferences flags, outgoing
 * intents and the requests logged by the server from StandIns. open() builds the activity the way
 * the pack list does and blocks until the server's answer or the error layout shows. Tests then
 * click bound views and reach dialog contents through bindingOf. MessagingApp answers the
 * messaging app's whitelist queries from the static held set. reset() clears that set and
 * StandInBillingService's purchases after every test, because both are static and would otherwise
 * leak into the next test.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.api.StickerPack;
import com.welbevia.wastickers3.databinding.ButtonsImageBinding;
import com.welbevia.wastickers3.databinding.ButtonsLinearBinding;
import com.welbevia.wastickers3.databinding.NativeAdBinding;
import com.welbevia.wastickers3.databinding.NativeAdPanelBinding;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.ImageUtilsTest;
import com.welbevia.wastickers3.utils.StickerStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.billing.StandInBillingService;
import standin.server.StandInServer;

/** The online pack screen: show, retry, download, cancel, add to the messaging app, delete, premium and remove-ads. */
@RunWith(RobolectricTestRunner.class)
public class SPDetailsActivityTest {
    /**
     * The content-provider authority the add-pack intent must carry; the download test compares
     * the sticker_pack_authority extra against it.
     */
    static final String AUTHORITY = "love.stickers.for.whatsapp.stickersforwhatsapp.lovestickersforwhatsapp.wastickerapps.stickercontentprovider";

    /** The messaging app's whitelist provider: it holds the pack ids in held. */
    public static class MessagingApp extends ImageUtilsTest.MessagingAppProvider {
        /**
         * Static so every provider instance Robolectric creates sees the same ids; reset() empties
         * it after each test.
         */
        static final Set<String> held = new HashSet<>();

        /**
         * Returns a one-row, one-column "result" cursor: 1 when the uri's identifier query
         * parameter is in held, otherwise 0. After install("2"), identifier=2 gives 1 and
         * identifier=3 gives 0. Projection, selection and sort order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            cursor.addRow(new Object[]{held.contains(uri.getQueryParameter("identifier")) ? 1 : 0});
            return cursor;
        }

        /**
         * Ids are added before the provider is registered, so the very first whitelist query
         * already sees them; duplicates are absorbed by the set.
         */
        static void install(String... ids) {
            Collections.addAll(held, ids);
            ProviderInfo info = new ProviderInfo();
            info.authority = "com.whatsapp.provider.sticker_whitelist_check";
            // Registers this class under the whitelist-check authority, so the activity's lookups
            // of that authority reach query() above.
            Robolectric.buildContentProvider(MessagingApp.class).create(info);
        }
    }


    @After
    public void reset() {
        // Without this, a purchase added by one test would unlock premium or ad-free behaviour in
        // the next.
        StandInBillingService.clearPurchases();
        MessagingApp.held.clear();
    }

    static <T extends ViewDataBinding> T bindingOf(Dialog d) {
        // A dialog's content frame holds the inflated layout root as child 0, and getBinding
        // returns the binding attached to it, or null if that root was not data-bound. The result
        // type comes from the caller's assignment, so naming the wrong binding class fails with a
        // ClassCastException there.
        return DataBindingUtil.getBinding(((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0));
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app's connectivity check reads as offline; online
        // installs a connected Wi-Fi NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Opens the pack as the list does and waits for the server's answer. */
    static SPDetailsActivity open(int id) throws Exception {
        // The server and host are brought up before the activity is built, because setup() runs
        // onCreate, which starts the pack request.
        StandIns.server();
        StandIns.startHost();
        // The name and category extras are the "?" placeholder, so the wait below can tell when
        // the server's data has replaced them.
        Intent start = new Intent().putExtra("PID", id).putExtra("PackName", "?").putExtra("CatName", "?");
        SPDetailsActivity a = Robolectric.buildActivity(SPDetailsActivity.class, start).setup().get();
        // Waits for either outcome: a loaded category or a visible error layout. Without the
        // second clause, the offline and unknown-pack cases would never meet the condition.
        StandIns.idleUntil(() -> !a.binding.categoryText.getText().toString().equals("?")
                || a.binding.tryAgain.errorLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * Looks only in the app's files directory, where the download writes the archive and the
     * extracted images.
     */
    static boolean isFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name).exists();
    }

    @Test
    public void downloadStoresAndRecordsThePackThenAddsItToTheMessagingApp() throws Exception {
        StandInServer server = StandIns.server();
        // On the server, pack 2 is "Roses" in "Love"; before any download, imageSixth and
        // linearSecond stay hidden.
        SPDetailsActivity a = open(2);
        assertEquals("Roses", a.binding.packNameText.getText().toString());
        assertEquals("Love", a.binding.categoryText.getText().toString());
        assertEquals(View.GONE, a.binding.imageSixth.getVisibility());
        assertEquals(View.GONE, a.binding.linearSecond.getVisibility());

        // linearFourth starts the download. The add-pack intent is fired only after storing
        // finishes, so waiting for it guarantees the file checks below see a complete download.
        a.binding.linearFourth.performClick();
        StandIns.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        for (String name : new String[]{"2.zip", "p2_tray.png", "p2_1.webp", "p2_4.webp"}) {
            assertTrue(name, isFile(name));
        }
        ArrayList<StickerPack> stored = StickerStorage.loadStickers(a);
        assertEquals("2", stored.get(0).getPackId());
        assertEquals(4, stored.get(0).getStickers().size());
        // The download reports itself with a form that is exactly {id=2}.
        assertTrue(server.received("increment-downloads").contains(Collections.singletonMap("id", "2")));
        assertEquals(View.VISIBLE, a.binding.imageThird.getVisibility());

        // getNextStartedActivity consumes the intent that peekNextStartedActivity above only
        // inspected.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals("2", sent.getStringExtra("sticker_pack_id"));
        assertEquals("Roses", sent.getStringExtra("sticker_pack_name"));
        assertEquals(AUTHORITY, sent.getStringExtra("sticker_pack_authority"));

        // The provider must hold "2" before RESULT_OK arrives, because the activity's whitelist
        // check after the result is what shows imageSecond and sets isAddedToWa.
        MessagingApp.install("2");
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, null);
        StandIns.idleUntil(() -> a.binding.imageSecond.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.binding.linearSecond.getVisibility());
        assertTrue(AppPreferences.isAddedToWa(a));
    }

    @Test
    public void notificationOpensThePackFromItsIdAloneAndBackCloses() throws Exception {
        StandIns.server();
        StandIns.startHost();
        // Opened with only the "isFrom" marker and the id, with no placeholder names, so the wait
        // below checks for any category text instead of a change from "?".
        Intent start = new Intent().putExtra("isFrom", "Notification").putExtra("PID", 14);
        SPDetailsActivity a = Robolectric.buildActivity(SPDetailsActivity.class, start).setup().get();
        StandIns.idleUntil(() -> a.binding.categoryText.getText().length() > 0);
        assertEquals("Emoji Faces", a.binding.packNameText.getText().toString());
        // Unlike pack 2, pack 14 shows imageSixth.
        assertEquals(View.VISIBLE, a.binding.imageSixth.getVisibility());
        // imageFirst acts as the screen's back control and finishes the activity.
        a.binding.imageFirst.performClick();
        assertTrue(a.isFinishing());

        // opened from a push that gives the pack id as "data" alone, by a user without ads: back goes to the dashboard
        AppPreferences.setRemoveAds(a, true);
        SPDetailsActivity fromPush = Robolectric.buildActivity(SPDetailsActivity.class, new Intent().putExtra("data", "14")).setup().get();
        fromPush.onBackPressed();
        assertEquals(DashboardActivity.class.getName(), shadowOf(fromPush).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineOrUnknownPackShowsTryAgainAndRetryLoads() throws Exception {
        // Going offline before open() makes the first load fail at once; the error layout appears
        // and no request is made.
        setOnline(false);
        SPDetailsActivity a = open(1);
        assertEquals(View.VISIBLE, a.binding.tryAgain.errorLayout.getVisibility());
        setOnline(true);
        // Retry reloads in place on the same activity, and a success hides the error layout again.
        a.binding.tryAgain.retryButton.performClick();
        StandIns.idleUntil(() -> a.binding.packNameText.getText().toString().equals("Hearts"));
        assertEquals(View.GONE, a.binding.tryAgain.errorLayout.getVisibility());

        // The server does not know id 99, so a reachable server with no such pack also ends in the
        // error layout.
        SPDetailsActivity unknown = open(99);
        assertEquals(View.VISIBLE, unknown.binding.tryAgain.errorLayout.getVisibility());
    }

    @Test
    public void cancelledDownloadStoresNothingAndAFailedOneCanBeTriedAgain() throws Exception {
        SPDetailsActivity a = open(1);
        a.binding.linearFourth.performClick();
        // The progress dialog uses the NativeAdPanel layout, titled with the pack name; clicking
        // its container cancels the download.
        Dialog progress = ShadowDialog.getLatestDialog();
        NativeAdPanelBinding panel = bindingOf(progress);
        assertEquals("Hearts", panel.titleText.getText().toString());
        panel.container.performClick();
        assertEquals("Download cancelled!", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        // Sleeping, then idling the main looper, gives work still running after the cancel time to
        // post its result. The null check below therefore proves nothing was stored, rather than
        // passing only because it ran first.
        Thread.sleep(300);
        shadowOf(a.getMainLooper()).idle();
        // loadStickers returns null here because no pack list was ever saved; compare size 0 in
        // the delete test.
        assertEquals(null, StickerStorage.loadStickers(a));
        assertEquals(View.VISIBLE, a.binding.linearFourth.getVisibility());

        // the files directory refuses the download's file: the download fails
        assertTrue(new File(a.getFilesDir(), "1.zip.temp").mkdirs());
        a.binding.linearFourth.performClick();
        Dialog failing = ShadowDialog.getLatestDialog();
        // The failure closes the progress dialog by itself, with no cancel click needed.
        StandIns.idleUntil(() -> !failing.isShowing());
        a.binding.linearFourth.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // A new attempt must show a new dialog, not reuse the closed one; the click after it
        // cancels that attempt.
        assertNotSame(failing, again);
        assertTrue(again.isShowing());
        ((NativeAdPanelBinding) bindingOf(again)).container.performClick();
    }

    @Test
    public void deleteRemovesTheDownloadedFilesAndEntry() throws Exception {
        // The pack's files and its stored entry are created up front, so open(4) finds pack 4
        // already downloaded and shows linearSecond.
        String[] files = {"4.zip", "p4_tray.png", "p4_1.webp", "p4_2.webp", "p4_3.webp"};
        for (String name : files) {
            assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).createNewFile());
        }
        StickerStorage.saveStickers(Collections.singletonList(new StickerPack("4", "Good Morning", "p4_tray.png")),
                RuntimeEnvironment.getApplication());
        SPDetailsActivity a = open(4);
        assertEquals(View.VISIBLE, a.binding.linearSecond.getVisibility());
        // imageThird opens a confirmation dialog whose cardTwo confirms the delete; the wait ends
        // when the download button is back.
        a.binding.imageThird.performClick();
        NativeAdBinding confirm = bindingOf(ShadowDialog.getLatestDialog());
        confirm.cardTwo.performClick();
        StandIns.idleUntil(() -> a.binding.linearFourth.getVisibility() == View.VISIBLE);
        assertEquals("StickerPack deleted successfully!", ShadowToast.getTextOfLatestToast());
        for (String name : files) {
            assertFalse(name, isFile(name));
        }
        // Deleting leaves an empty saved list, not a null one.
        assertEquals(0, StickerStorage.loadStickers(a).size());
    }

    @Test
    public void premiumPackStaysLockedUntilTheStoreReportsThePurchase() throws Exception {
        SPDetailsActivity a = open(3);
        // The offer's price text is filled from the billing service's answer, so clicks before
        // premiumPrice is set would show no price.
        StandIns.idleUntil(() -> !a.premiumPrice.isEmpty());
        // Pack 3 is premium: without the purchase, the download button opens the ButtonsImage
        // offer instead of downloading.
        a.binding.linearFourth.performClick();
        ButtonsImageBinding offer = bindingOf(ShadowDialog.getLatestDialog());
        assertEquals("Premium Upgrade $1.99", offer.primaryButton.getText().toString());
        offer.primaryButton.performClick();
        buyAndCancel(a);
        assertFalse(AppPreferences.isPremiumStickers(a));
        // A cancelled purchase keeps the lock: the same click shows the offer again.
        a.binding.linearFourth.performClick();
        assertTrue(bindingOf(ShadowDialog.getLatestDialog()) instanceof ButtonsImageBinding);

        StandInBillingService.addPurchase("premium_stickers");
        // A fresh activity reads the purchases the billing service now reports and sets the
        // premium flag; the download panel then appears and is cancelled.
        SPDetailsActivity restored = open(3);
        StandIns.idleUntil(() -> AppPreferences.isPremiumStickers(restored));
        restored.binding.linearFourth.performClick();
        NativeAdPanelBinding download = bindingOf(ShadowDialog.getLatestDialog());
        download.container.performClick();
    }

    @Test
    public void removeAdsOfferedAfterAnInterstitialStaysUnpaidUntilTheStoreReportsIt() throws Exception {
        AppPreferences.setTodayDate(RuntimeEnvironment.getApplication(), 0);
        SPDetailsActivity a = open(1);
        StandIns.idleUntil(() -> !a.removeAdsPrice.isEmpty());
        // The interstitial is a private field read by reflection; calling onAdClosed directly
        // stands in for the user closing the ad, which is what brings up the $0.99 remove-ads
        // offer.
        InterstitialAd shown = ReflectionHelpers.getField(a, "adMobInterstitialMain");
        shown.getAdListener().onAdClosed();
        ButtonsLinearBinding offer = bindingOf(ShadowDialog.getLatestDialog());
        assertEquals("Premium Upgrade $0.99", offer.primaryButton.getText().toString());
        offer.primaryButton.performClick();
        Intent buy = buyAndCancel(a);
        assertFalse(AppPreferences.isRemoveAds(a));

        StandInBillingService.addPurchase("remove_ads");
        // restored picks up the reported purchase; adFree is opened after the flag is set and
        // never creates an interstitial.
        SPDetailsActivity restored = open(1);
        StandIns.idleUntil(() -> AppPreferences.isRemoveAds(restored));
        SPDetailsActivity adFree = open(1);
        assertEquals(null, ReflectionHelpers.getField(adFree, "adMobInterstitialMain"));

        // a paid answer (the test's own: the stand-in store never pays) tells the home tabs to reload without ads
        shadowOf(a).receiveResult(buy, Activity.RESULT_OK, new Intent());
        // Only the last broadcast is checked, since other broadcasts may have been sent earlier in
        // the test.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.welbevia.wastickers3.BR_REMOVE_ADS", sent.get(sent.size() - 1).getAction());
    }

    /** The store's purchase screen, left with back. */
    private static Intent buyAndCancel(Activity a) {
        // Takes the request the offer started with startActivityForResult and builds the store's
        // BuyActivity from it.
        IntentForResult buy = shadowOf(a).getNextStartedActivityForResult();
        // Only create() runs, so the result code and data handed back are whatever BuyActivity set
        // during create.
        Activity store = Robolectric.buildActivity(StandInBillingService.BuyActivity.class, buy.intent).create().get();
        shadowOf(a).receiveResult(buy.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        // The request intent is returned so a caller can later deliver a different result for the
        // same request.
        return buy.intent;
    }
}
