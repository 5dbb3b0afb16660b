/*
 * Exercises the disclaimer, new-app, intro and premium-features screens by clicking their bound
 * views and reading the intents, toasts and dialogs left behind. The mail card depends on some app
 * resolving a mailto intent, which the test adds through the shadow package manager between two
 * clicks. The intro test links to the dashboard through the static AppState.backAdPending flag:
 * closing the intro sets it, a dashboard start clears it, and the test clears it by hand at the
 * end because the flag is static. The message dialog is shown through a fragment transaction, so
 * the main looper is idled before and after each step.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.database.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Disclaimer, new-app, intro and premium-features screens, and the message dialog. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void disclaimerCardsOpenTheWebsiteAndAReportMail() {
        DisclaimerActivity disclaimer = Robolectric.buildActivity(DisclaimerActivity.class).setup().get();
        // topCard opens website_url as the intent's data.
        disclaimer.binding.topCard.performClick();
        assertEquals(disclaimer.getString(R.string.website_url), shadowOf(disclaimer).getNextStartedActivity().getDataString());

        // No app resolves a mailto intent yet, so the card starts nothing and shows a toast
        // instead.
        disclaimer.binding.bottomCard.performClick();
        assertNull(shadowOf(disclaimer).getNextStartedActivity());
        assertEquals("No any mail client found!", ShadowToast.getTextOfLatestToast());

        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registering a handler for ACTION_SENDTO with a mailto: uri lets the same click start a
        // mail intent carrying the report address and subject.
        shadowOf(disclaimer.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);
        disclaimer.binding.bottomCard.performClick();
        Intent mail = shadowOf(disclaimer).getNextStartedActivity();
        assertEquals("reports@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Report a Problem", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void newAppCardOpensTheLinkAndOneBackOnlyAsksForASecond() {
        // The link arrives in the AppLink extra and is opened with ACTION_VIEW.
        Intent start = new Intent().putExtra("AppLink", "https://example.com/new-app");
        NewAppActivity newApp = Robolectric.buildActivity(NewAppActivity.class, start).setup().get();
        newApp.binding.cardView.performClick();
        Intent open = shadowOf(newApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/new-app", open.getDataString());

        // a second press within 2 s ends the process (System.exit), which this JVM must survive: only the first is pressed
        newApp.onBackPressed();
        assertEquals("Please press again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(newApp.isExitPending && !newApp.isFinishing());
        // Idling 2000 ms runs the delayed reset, clearing isExitPending without starting anything.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertFalse(newApp.isExitPending);
        assertNull(shadowOf(newApp).getNextStartedActivity());
    }

    @Test
    public void introShowsSevenSlidesAndSkipOrDoneCloseItForTheDashboardsBackAd() throws Exception {
        AppIntroActivity intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        assertEquals(7, intro.getSlides().size());
        intro.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(intro.isFinishing());
        // Skip finishes the intro and sets backAdPending; the dashboard start below consumes it.
        assertTrue(AppState.backAdPending);
        DashboardTest.start();
        assertFalse(AppState.backAdPending);

        intro = Robolectric.buildActivity(AppIntroActivity.class).setup().get();
        // The pager is moved to the last of seven slides, index 6, and the looper idled before
        // done is clicked.
        intro.getPager().setCurrentItem(6);
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(intro.isFinishing());
        assertTrue(AppState.backAdPending);
        // The flag is static, so it is cleared here for the tests that follow.
        AppState.backAdPending = false;
    }

    @Test
    public void messageDialogShowsTitleAndMessageAndOkClosesIt() {
        PremiumFeaturesActivity host = Robolectric.buildActivity(PremiumFeaturesActivity.class).setup().get();
        assertEquals("Premium Features", host.binding.toolbar.title.getText().toString());
        BaseActivity.MessageDialogFragment.newInstance(R.string.validation_error_title, "Pack is too small")
                .show(host.getSupportFragmentManager(), "validation error");
        // DialogFragment.show commits a transaction that runs later, so the looper is idled before
        // the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Pack is too small", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(host.getString(R.string.validation_error_title),
                ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dismissal also runs through the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // The toolbar's imageView finishes the host screen.
        host.binding.toolbar.imageView.performClick();
        assertTrue(host.isFinishing());
    }
}
