/*
 * Follows a launch from SplashScreenActivity into the dashboard: the splash starts the dashboard
 * 2000 ms after setup and finishes itself, and the dashboard's first tab fills with one page from
 * the StandIns server. The server records every request, so the test reads the last
 * get-sticker-list call to check which category and ids were asked for.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.fragments.StickerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensDashboardWhoseFirstTabListsTheServersFirstPage() throws Exception {
        StandInServer server = StandIns.server();
        StandIns.startHost();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // At 1999 ms nothing has started; one more millisecond reaches 2000 and the dashboard
        // intent appears.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The splash's own intent builds the dashboard, so it starts exactly as launched.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        StickerListFragment firstTab = (StickerListFragment) dashboard.pagerAdapter.getFragment(0);
        // The tab's adapter is created and filled after setup returns, so both are polled.
        StandIns.idleUntil(() -> firstTab.adapter != null && firstTab.adapter.getItemCount() > 0);
        assertEquals(StandInServer.PAGE_SIZE, firstTab.adapter.getItemCount());
        // The last request asked for category "1" with an empty ids list, which is the first page.
        Map<String, String> asked = server.received("get-sticker-list").get(server.received("get-sticker-list").size() - 1);
        assertEquals("1", asked.get("category_id"));
        assertEquals("", asked.get("ids"));
    }
}
