package com.welbevia.wastickers3.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.welbevia.wastickers3.StandIns;
import com.welbevia.wastickers3.design.DashboardActivity;
import com.welbevia.wastickers3.design.SPDetailsActivity;
import com.welbevia.wastickers3.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void newTokenRegistersTheDeviceAndStoresTheFlag() throws Exception {
        StandInServer server = StandIns.server();
        // The count is taken first so that get(before) below picks this test's registration, even
        // if earlier tests already sent some to the same server.
        int before = server.received("create-or-update-user-device").size();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // ANDROID_ID is set before onNewToken, so the registration reports "device-1" as
        // device_id.
        Settings.Secure.putString(service.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        service.onNewToken("token-1");
        // The registration is asynchronous. The server's record is read only after the stored FCM
        // value has turned to "true".
        StandIns.idleUntil(() -> AppPreferences.getFcmId(service).equals("true"));
        Map<String, String> sent = server.received("create-or-update-user-device").get(before);
        assertEquals("token-1", sent.get("fcm_id"));
        assertEquals("device-1", sent.get("device_id"));
        assertEquals("wastickerapps", sent.get("app_name"));
        assertEquals("1.9", sent.get("app_version"));
    }

    @Test
    public void pushSentToTheDeviceIsNotifiedOnTheStickerChannelAndOpensThePack() throws Exception {
        StandIns.startHost();
        Application app = RuntimeEnvironment.getApplication();
        // the system binds the app's messaging service for firebase-iid's receiver, which takes the push in
        Intent bind = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // The service is built with the same intent the broadcast path binds with, so onBind
        // returns the binder that path will use.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, bind).create().get();
        // Registering this binder makes the bindService call made for the incoming push reach this
        // service instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MyFirebaseMessagingService.class), service.onBind(bind));
        Bundle data = new Bundle();
        data.putString("title", "New pack");
        data.putString("body", "Roses are here");
        data.putString("color", "#FF0000");
        data.putString("data", "7");
        // The data travels as plain extras of a c2dm RECEIVE broadcast, so it passes through the
        // same receiver path a real push takes.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtras(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // Delivery through the broadcast is asynchronous, so the test polls for the notification
        // before reading it.
        StandIns.idleUntil(() -> shadowOf(manager).getNotification("Stickers", 1234) != null);
        Notification shown = shadowOf(manager).getNotification("Stickers", 1234);
        assertEquals("Sticker", shown.getChannelId());
        assertNotNull(manager.getNotificationChannel("Sticker"));
        assertEquals("New pack", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Roses are here", shown.extras.getString(Notification.EXTRA_TEXT));
        // "#FF0000" becomes the colour int 0xFFFF0000, an opaque red.
        assertEquals(0xFFFF0000, shown.color);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SPDetailsActivity.class.getName(), tap.getComponent().getClassName());
        // The string "7" in the data field arrives as the int extra PID, 7.
        assertEquals(7, tap.getIntExtra("PID", -1));
        assertEquals("Notification", tap.getStringExtra("isFrom"));

        // the next push replaces the notification, and its tap opens the new pack
        data.putString("data", "8");
        // This call is direct, and the lines after it read the notification without waiting.
        service.onMessageReceived(new RemoteMessage(data));
        shown = shadowOf(manager).getNotification("Stickers", 1234);
        // Only one notification is posted, because the same tag and id replace the earlier one
        // instead of adding a second.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(8, shadowOf(shown.contentIntent).getSavedIntent().getIntExtra("PID", -1));

        // a push with no colour and no pack id is still shown, and its tap opens the dashboard
        Bundle bare = new Bundle();
        bare.putString("title", "News");
        // This push carries a title only, with no body, colour or data.
        service.onMessageReceived(new RemoteMessage(bare));
        shown = shadowOf(manager).getNotification("Stickers", 1234);
        assertEquals("News", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(DashboardActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
