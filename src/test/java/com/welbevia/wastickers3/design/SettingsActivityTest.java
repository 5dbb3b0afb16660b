/*
 * Checks SettingsActivity by clicking its rows and reading the next intent it started, and checks
 * the sound and remove-ads preferences through AppPreferences. The tests also cover the ad
 * banner's setup and the two-choice battery dialog.
 */
package com.welbevia.wastickers3.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.databinding.SettingsBaseBinding;
import com.welbevia.wastickers3.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * getNextStartedActivity consumes the intent, so each call sees only the row just clicked; it
     * returns null if the row started nothing.
     */
    private Intent click(SettingsActivity settings, View row) {
        row.performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void soundSwitchStoresThePreferenceAndRowsOpenTheirTargets() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsBaseBinding binding = settings.binding;
        // Sound starts on, and each click of the switch flips and stores the preference.
        assertTrue(binding.soundSwitch.isChecked());
        binding.soundSwitch.performClick();
        assertFalse(AppPreferences.isSoundOn(settings));
        binding.soundSwitch.performClick();
        assertTrue(AppPreferences.isSoundOn(settings));

        Intent rate = click(settings, binding.rate);
        // With a store app available, rate opens a market: URI naming this package and marks the
        // app as rated.
        assertEquals("market://details?id=" + settings.getPackageName(), rate.getDataString());
        assertTrue(AppPreferences.isRated(settings));

        Intent share = click(settings, binding.share);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(settings.getString(R.string.playstore_url)));

        assertEquals(ContactUsActivity.class.getName(), click(settings, binding.contactUs).getComponent().getClassName());
        assertEquals(AppFeedbackActivity.class.getName(), click(settings, binding.feedback).getComponent().getClassName());
        Intent disclaimer = click(settings, binding.disclaimer);
        assertEquals(DisclaimerActivity.class.getName(), disclaimer.getComponent().getClassName());
        // The disclaimer intent carries exactly FLAG_ACTIVITY_CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, disclaimer.getFlags());
        assertEquals(settings.getString(R.string.website_url), click(settings, binding.website).getDataString());
        assertEquals(settings.getString(R.string.terms_url), click(settings, binding.terms).getDataString());
        assertEquals(settings.getString(R.string.privacy_policy_url), click(settings, binding.privacyPolicy).getDataString());
    }

    @Test
    public void rateFallsBackToTheStoreWebPageWithoutAStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        // checkActivities(true) makes startActivity throw when nothing resolves an intent. Only
        // the store web page is registered as resolvable, so the market: URI fails and rate must
        // fall back to the playstore_url page.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(app.getString(R.string.playstore_url)));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(web.getDataString(), click(settings, settings.binding.rate).getDataString());
    }

    @Test
    public void bannerIsRequestedOnlyWhileAdsAreNotRemoved() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The main looper is idled so ad setup posted during setup() has run before the listener
        // is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(settings.binding.adView.getAdListener() != null);

        // With ads removed, a newly built settings screen never sets a listener on the banner.
        AppPreferences.setRemoveAds(settings, true);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, settings.binding.adView.getAdListener());
    }

    @Test
    public void batteryDialogOpensTheSystemSettingOrJustCloses() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.battery.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first card only closes the dialog and starts nothing; the second closes it and opens
        // the system's battery-optimization settings.
        dialog.findViewById(R.id.battery_first_card).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        settings.binding.battery.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.battery_second_card).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
