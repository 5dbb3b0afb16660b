/*
 * Shows a notification for each incoming Firebase data message and registers the device's push
 * token with the sticker backend. onMessageReceived pulls the title, body, colour and pack id out
 * of the data map and passes them to showNotification. showNotification builds a tap intent for
 * either the pack screen or the dashboard, sets up the notification channel on Android O and
 * later, and posts the notification. onNewToken reads the device's ANDROID_ID and hands it to
 * registerDevice with the new token. registerDevice sends both through Retrofit and records
 * success in AppPreferences.
 */
package com.welbevia.wastickers3.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welbevia.wastickers3.R;
import com.welbevia.wastickers3.api.ResultResponse;
import com.welbevia.wastickers3.design.DashboardActivity;
import com.welbevia.wastickers3.design.SPDetailsActivity;
import com.welbevia.wastickers3.network.ApiClient;
import com.welbevia.wastickers3.network.StickerService;
import com.welbevia.wastickers3.utils.AppPreferences;
import com.welbevia.wastickers3.utils.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Filled from the ANDROID_ID secure setting in onNewToken; registerDevice reads its own
     * parameter of the same name, not this field.
     */
    String androidId = "";

    /**
     * Shows one notification for a data message. A pack_id of decimal integer text opens that
     * pack, any other the dashboard. colorText is used as a colour, such as
     * "#RRGGBB"; one that Color.parseColor rejects leaves the default colour.
     */
    private void showNotification(Context context, String title, String message, String colorText, String pack_id) {
        NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(getApplicationContext(), SPDetailsActivity.class);
        intent.putExtra("isFrom", "Notification");
        try {
            intent.putExtra("PID", Integer.parseInt(pack_id));
        } catch (NumberFormatException e) {
            // Only the target class changes, so the "isFrom" extra is kept; for example the text
            // "null" from a missing data key lands here and opens the dashboard.
            intent.setClass(getApplicationContext(), DashboardActivity.class);
        }
        // FLAG_ONE_SHOT lets the notification's tap be delivered once; request code 0 is the same
        // for every notification, so FLAG_UPDATE_CURRENT gives the reused one this pack id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // A fixed id together with the "Stickers" tag in notify means each new message replaces
        // the notification already shown instead of adding another.
        int notificationId = 1234;
        String channelId = "Sticker";
        String channelDescription = "New Stickers";
        Uri soundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.sound_notification);
        // Channels exist only from Android O; there the sound, lights and vibration come from the
        // channel, and the builder's setSound below only takes effect on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelDescription, importance);
            mChannel.setDescription("Get new sticker pack");
            mChannel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableLights(true);
            mChannel.enableVibration(true);

            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mChannel.setSound(soundUri, att);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        int color;
        try {
            color = Color.parseColor(colorText);
        } catch (IllegalArgumentException e) {
            color = NotificationCompat.COLOR_DEFAULT;
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setColor(
                        color)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        if (notificationManager != null) {
            notificationManager.notify("Stickers", notificationId, notificationBuilder.build());
        }
    }

    private void registerDevice(String androidId, String fcmId) {
        // With no network the call is skipped entirely, and nothing in this class tries it again.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            StickerService service = ApiClient.getRetrofit().create(StickerService.class);
            Call<ResultResponse> call = service.createOrUpdateUserDevice(fcmId,androidId,"wastickerapps",1.9F);

            call.enqueue(new Callback<ResultResponse>() {
                @Override
                public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                    String result;
                    // A null body, as Retrofit gives for a non-2xx response, is logged as not
                    // registered; only a result equal to "success", ignoring case, counts.
                    if(response.body()!=null && response.body().getResult().equalsIgnoreCase("success")){
                        // Stores the text "true" under the FCM id preference, not the token
                        // itself.
                        AppPreferences.setFcmId(getApplicationContext(),"true");
                        result = "Registred successfully!";
                    }else
                        result = "Not registred!";

                    Log.e("FCMID>>>",result);
                }

                @Override
                public void onFailure(Call<ResultResponse> call, Throwable t) {
                    Log.e("FCMID>>>",Log.getStackTraceString(t));
                }
            });

        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> remoteMsg = remoteMessage.getData();
        Log.i("FCMID>>>","onMessageReceived");
        // Only the data payload is read, and a missing key turns into the text "null" because null
        // + "" concatenates; a message without "title" would therefore show "null" as its title.
        String title = remoteMsg.get("title") + "";
        String message = remoteMsg.get("body") + "";
        String color = remoteMsg.get("color") + "";
        String pack_id = remoteMsg.get("data") + "";
        showNotification(getApplicationContext(), title, message, color, pack_id);
    }


    @SuppressLint("HardwareIds")
    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        // The id is read fresh each time a token arrives and is sent together with that token.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        registerDevice(androidId,refreshedToken);
    }
}
