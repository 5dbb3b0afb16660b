/*
 * Starts the application under Robolectric and checks what its start-up sets up. The application
 * class must be MyApplication, and ApiClient.baseUrl must equal the base_url resource. A
 * notification channel with id "Sticker" must exist, named "New Stickers".
 */
package com.welbevia.wastickers3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.welbevia.wastickers3.network.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartCreatesStickerChannelAndSetsBaseUrl() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(MyApplication.class, app.getClass());
        assertEquals(app.getString(R.string.base_url), ApiClient.baseUrl);

        NotificationChannel channel = ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("Sticker");
        assertNotNull(channel);
        assertEquals("New Stickers", channel.getName().toString());
        // The sound must be the android.resource URI built from the package name and the id of the
        // raw notification resource.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.notification, channel.getSound().toString());
    }
}
