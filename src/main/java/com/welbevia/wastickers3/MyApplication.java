/*
 * Runs one-time setup when the process starts. It hands the base URL from resources to ApiClient,
 * starts Crashlytics and the Audience Network ads SDK, and on API 26 and later registers a
 * notification channel with a custom sound. The steps run in onCreate after super.onCreate, so
 * they finish before any activity is created.
 */
package com.welbevia.wastickers3;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import io.fabric.sdk.android.Kit;

import com.facebook.ads.AudienceNetworkAds;
import com.welbevia.wastickers3.network.ApiClient;

import java.util.List;

public class MyApplication extends android.support.multidex.MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // ApiClient.baseUrl is a static field. Setting it first means network calls made later in
        // this process use the configured base_url string.
        ApiClient.baseUrl=getResources().getString(R.string.base_url);
        io.fabric.sdk.android.Fabric.with(new io.fabric.sdk.android.Fabric.Builder(this).kits(new Kit[]{new com.crashlytics.android.Crashlytics()}).debuggable(true).build());
        android.support.multidex.MultiDex.install(this);
        AudienceNetworkAds.initialize(this);
        AudienceNetworkAds.isInAdsProcess(this);
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + getPackageName() + "/" + R.raw.notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channels = null;
            // The channel is built only when the manager is present and the app's channel list
            // does not hold exactly one entry. With zero channels, as on first launch, the channel
            // is created.
            if (notificationManager != null && (channels = notificationManager.getNotificationChannels()) != null && channels.size() != 1) {
                // NotificationChannel exists only on API 26+

                String name = "New Stickers";
                    String description = "Get new sticker pack";
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;

                    // Notifications must be posted with the channel id "Sticker" to land in this
                    // channel. The name and description are what users see in system settings.
                    NotificationChannel channel = new NotificationChannel("Sticker", name, importance);
                    channel.setDescription(description);
                    channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
                    channel.enableLights(true);
                    channel.enableVibration(true);
                    channel.setSound(alarmSound, new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build());
                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel);
                    }

            }
        }
    }
}
