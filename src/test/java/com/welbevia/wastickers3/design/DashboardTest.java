/*
 * Tests DashboardActivity's own duties under Robolectric: the side drawer and its menu items, a
 * policy dialog that returns until accepted, the back-press exit dialog, Firebase remote config
 * that can redirect to NewAppActivity or show a beta notice, and push registration. start()
 * readies the StandIns server and host, then builds a visible dashboard. Calling it again within
 * one test reuses the same application and preferences, so a second start sees what the first
 * stored. remoteConfig swaps the FirebaseRemoteConfig singleton by reflection, and reset() undoes
 * that after every test so later tests read only the defaults file.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.databinding.CardImageBinding;
import com.welbevia.wastickers3.databinding.CardPreviewBinding;
import com.welbevia.wastickers3.databinding.NativeAdCardsBinding;
import com.welbevia.wastickers3.utils.AppPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;

import standin.server.StandInServer;

/** The home screen's own jobs: drawer, policy, exit, remote config, push registration. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {


    @After
    public void reset() throws Exception {
        // Putting null back into the static field drops any overriding instance left by a test.
        remoteConfig(null);
    }

    /**
     * Each call builds a fresh dashboard; state kept in preferences carries over between calls in
     * one test.
     */
    static DashboardActivity start() throws Exception {
        StandIns.server();
        StandIns.startHost();
        return Robolectric.buildActivity(DashboardActivity.class).setup().visible().get();
    }

    /**
     * Dialogs here are inflated through data binding, so the first child of the content root
     * carries the binding; the caller's assignment picks the binding type, and a wrong type fails
     * there with ClassCastException.
     */
    static <T extends ViewDataBinding> T bindingOf(Dialog dialog) {
        return DataBindingUtil.getBinding(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** Frames for the drawer's slide: Robolectric draws none, and the drawer moves in computeScroll, a part of drawing. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms advance the clock by 960 ms, with computeScroll after each step
        // moving the drawer as a drawn frame would.
        for (int frame = 0; frame < 60; frame++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** Remote config values the console would have set (null: the defaults file alone). */
    private static void remoteConfig(Map<String, String> console) throws Exception {
        // The private static "instance" field is overwritten, so code asking for the singleton
        // gets this subclass instead.
        Field instance = FirebaseRemoteConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, console == null ? null : new FirebaseRemoteConfig() {
            @Override
            public String getString(String key) {
                // Keys not in the map fall through to the normal lookup, so only the listed keys
                // change.
                return console.containsKey(key) ? console.get(key) : super.getString(key);
            }
        });
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        DashboardActivity dashboard = start();
        // The drawer is the root of the content layout.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        // The menu button opens the drawer from the END side, and settle plays out the slide
        // before the check.
        dashboard.findViewById(R.id.menu_button).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));

        // Items and screens pair by index, not by id name: menu_stickers opens CreatePackActivity,
        // menu_privacy CreatedListActivity, and so on down both arrays.
        int[] items = {R.id.menu_stickers, R.id.menu_privacy, R.id.menu_share, R.id.menu_rate, R.id.menu_about, R.id.menu_feedback};
        Class<?>[] screens = {CreatePackActivity.class, CreatedListActivity.class, PremiumFeaturesActivity.class,
                FAQActivity.class, AppIntroActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            dashboard.findViewById(items[i]).performClick();
            Intent next = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // getFlags is compared whole, so each launch carries FLAG_ACTIVITY_CLEAR_TOP and no
            // other flag.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
        }
        // Picking the items also closes the drawer, which settles shut here.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
    }

    @Test
    public void policyIsAskedUntilAccepted() throws Exception {
        DashboardActivity dashboard = start();
        // On a first start the policy dialog is the latest dialog shown.
        Dialog policy = ShadowDialog.getLatestDialog();
        CardPreviewBinding card = bindingOf(policy);
        assertTrue(policy.isShowing());
        // titleText is the accept control: it closes the dialog, stores isPolicyAccepted in the
        // "MP" preferences and leads to a permission request with the code asserted below.
        card.titleText.performClick();
        assertFalse(policy.isShowing());
        assertTrue(dashboard.getSharedPreferences("MP", 0).getBoolean("isPolicyAccepted", false));
        assertEquals(12, shadowOf(dashboard).getLastRequestedPermission().requestCode);

        // A second start finds acceptance stored and shows no new dialog, so the latest dialog is
        // still the first one.
        start();
        assertSame(policy, ShadowDialog.getLatestDialog());
    }

    @Test
    public void exitDialogStaysOrLeavesForHome() throws Exception {
        DashboardActivity dashboard = start();
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) dashboard.findViewById(android.R.id.content)).getChildAt(0);
        // Opening without animation and pressing back closes the drawer first; no exit dialog
        // appears, so the latest dialog is still the policy card.
        drawer.openDrawer(GravityCompat.END, false);
        dashboard.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(bindingOf(ShadowDialog.getLatestDialog()) instanceof CardPreviewBinding);

        // With the drawer shut, back opens the exit dialog.
        dashboard.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        NativeAdCardsBinding cards = bindingOf(exit);
        assertEquals(View.VISIBLE, cards.container.getVisibility());
        // primaryCard only dismisses it and starts nothing.
        cards.primaryCard.performClick();
        assertFalse(exit.isShowing());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        dashboard.onBackPressed();
        cards = bindingOf(ShadowDialog.getLatestDialog());
        // secondaryCard calls System.exit(0); a manager whose checkExit throws keeps the JVM alive
        // and carries the status in the message, while checkPermission allows everything else,
        // including putting the old manager back in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exited = null;
        try {
            cards.secondaryCard.performClick();
        } catch (SecurityException e) {
            exited = e.getMessage();
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exited);
        // The home intent is recorded, so it was started before the exit call threw.
        assertTrue(shadowOf(dashboard).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void remoteConfigSendsToTheNewAppAndShowsTheBetaNoticeOnce() throws Exception {
        // With only the defaults, nothing is started and the policy card is the dialog shown.
        DashboardActivity dashboard = start();
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertTrue(bindingOf(ShadowDialog.getLatestDialog()) instanceof CardPreviewBinding);

        // app_status_ls "false" sends the user to NewAppActivity; its link is not in this map, so
        // AppLink comes from the normal lookup of the remaining keys.
        remoteConfig(Map.of("app_status_ls", "false", "beta_notice", "true"));
        dashboard = start();
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(NewAppActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/new-app", next.getStringExtra("AppLink"));
        Dialog notice = ShadowDialog.getLatestDialog();
        CardImageBinding card = bindingOf(notice);
        assertTrue(notice.isShowing());
        // firstCard closes the beta notice and opens FAQActivity.
        card.firstCard.performClick();
        assertFalse(notice.isShowing());
        assertEquals(FAQActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());

        // With beta_notice still "true", a third start shows no notice again; the latest dialog is
        // a new policy card.
        start();
        assertNotSame(notice, ShadowDialog.getLatestDialog());
        assertTrue(bindingOf(ShadowDialog.getLatestDialog()) instanceof CardPreviewBinding);
    }

    @Test
    public void pushRegistrationWithoutATokenSendsNothing() throws Exception {
        // With no push token, registration logs "Failed!" under the "FCMID>>>" tag, sends nothing
        // to the device endpoint and leaves the stored id empty; the log comes later, so it is
        // polled.
        DashboardActivity dashboard = start();
        StandInServer server = StandIns.server();
        StandIns.idleUntil(() -> !ShadowLog.getLogsForTag("FCMID>>>").isEmpty());
        assertEquals("Failed!", ShadowLog.getLogsForTag("FCMID>>>").get(0).msg);
        assertTrue(server.received("create-or-update-user-device").isEmpty());
        assertEquals("", AppPreferences.getFcmId(dashboard));
    }
}
