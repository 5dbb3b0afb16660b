/*
 * Boots the launcher activity under Robolectric with native graphics and lets the splash's two
 * seconds pass on the main looper. It then builds the dashboard from the intent the splash started
 * and waits until the first pager tab's list adapter holds items. Finally it lays out the decor
 * view at a fixed 1080x1920, draws it into a bitmap saved as target/dashboard.png, and walks the
 * view tree to print every visible, non-empty text. The two StandIns calls run before any activity
 * is built.
 */
package com.welbevia.wastickers3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbevia.wastickers3.design.DashboardActivity;
import com.welbevia.wastickers3.design.SplashScreenActivity;
import com.welbevia.wastickers3.fragments.StickerListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way its host would (README: mvn -B test -Dtest=StartApp): the launcher under Robolectric with the
 * stand-in web API and store, the splash's 2 s, the dashboard it opens and its first tab; saves target/dashboard.png and
 * prints the texts on screen. Not part of the test suite (its name is not *Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandIns.server();
        StandIns.startHost();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The main looper runs posted work only when the test advances it, so moving the clock two
        // seconds is what lets the splash start its next screen. If nothing had been started by
        // then, getNextStartedActivity would return null and building the dashboard would fail.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, so the decor view can be measured, laid out and drawn
        // below.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().visible().get();
        StickerListFragment firstTab = (StickerListFragment) dashboard.pagerAdapter.getFragment(0);
        // The first tab's adapter may appear only after later looper turns, so idleUntil polls
        // until it exists and has at least one item. The extra second afterwards lets posted
        // layout work run before the drawing.
        StandIns.idleUntil(() -> firstTab.adapter != null && firstTab.adapter.getItemCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = dashboard.getWindow().getDecorView();
        // EXACTLY specs force a 1080x1920 size whatever display Robolectric emulates, and layout
        // must follow measure before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + dashboard.getClass().getSimpleName() + ", screenshot " + png.getAbsolutePath());
        printTexts(root);
    }

    /**
     * Walks the tree depth first in child order. It prints a TextView only when it and all its
     * ancestors are visible (isShown) and its text is not empty, so hidden and blank labels are
     * skipped.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
