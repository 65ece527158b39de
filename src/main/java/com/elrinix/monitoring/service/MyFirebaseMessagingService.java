/*
 * Turns incoming Firebase data messages into system notifications for a logged-in user and tells
 * open screens to update their bell count. onMessageReceived reads body, title and deviceId from
 * the data payload and calls sendNotification only when preferences mark a user as logged in. That
 * method builds a notification whose tap opens DeviceFeedActivity3 with the device id and a push
 * flag, and posts it under a random id. It then broadcasts ACTION_SHAKE_BELL with the device id
 * and a count. The count is the number of active notifications on Android M and later; otherwise
 * it is the static NOTIFICATION_COUNT, which persists across calls.
 */
package com.elrinix.monitoring.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.elrinix.monitoring.R;
import com.elrinix.monitoring.utils.AppPreferences;
import com.elrinix.monitoring.utils.Constant;
import com.elrinix.monitoring.view.activity.BaseActivity;
import com.elrinix.monitoring.view.activity.DeviceFeedActivity3;
import com.elrinix.monitoring.view.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Calendar;
import java.util.Random;
import java.util.UUID;

public class MyFirebaseMessagingService extends FirebaseMessagingService {


    public static final int NOTIFICATION_ID = 1;

    /**
     * Only ever incremented in this class, once per notification built; it is the fallback count
     * sent in the broadcast when active notifications cannot be read.
     */
    public static int NOTIFICATION_COUNT;
    /**
     * The default notification sound, resolved once for each service instance.
     */
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("onMessageReceived ","onMessageReceived");
        String title = "";
        String deviceId = "";
        String message = "";
        if (remoteMessage == null)
            return;

        // Only data payloads are handled; a message without data is just logged.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            message = remoteMessage.getData().get("body");
            title = remoteMessage.getData().get("title");
            deviceId = remoteMessage.getData().get("deviceId");
            Log.e("title ", String.valueOf(title));
            Log.e("deviceId ", String.valueOf(deviceId));
            Log.e("message ", String.valueOf(message));
            // A logged-out user gets neither a notification nor a broadcast.
            if(AppPreferences.isUserLoginNow(this))
                sendNotification(title, message, deviceId);
        } else {
            Log.e("push", "error");
        }
        // The base implementation is still called after the local handling.
        super.onMessageReceived(remoteMessage);
    }

    /**
     * Posts a high-importance notification that opens SplashActivity with the device id and push
     * flag. Casting the millisecond time to int keeps its low 32 bits, which serve as both the
     * request code and the notify id.
     */
    private void showNotification(String title, String message, String id) {

        NOTIFICATION_COUNT = NOTIFICATION_COUNT + 1;

        Log.e(getClass().getSimpleName(), id + "    " + "title -> " + message);

        // For package a.b the channel id becomes "a.b.notification.channel".
        String CHANNEL_ID = getPackageName() + "" + ".notification.channel";
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Bundle bundle = new Bundle();
        PackageManager pm = getPackageManager();
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        intent.putExtra(Constant.device_id, String.valueOf(id));
        intent.putExtra(Constant.isFromPush, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent

                contentIntent = PendingIntent.getActivity(getApplicationContext(), (int) Calendar.getInstance().getTimeInMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes att = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.setShowBadge(true);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            mChannel.setSound(soundUri, att);

         // On Oreo and later the ringtone is also played directly, in addition to the sound set on
         // the channel.
         Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), soundUri);
           ringtone.play();


         // Creating a channel that already exists does not change its sound or importance on that
         // device.
         mNotificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder b = new NotificationCompat.Builder(this, CHANNEL_ID);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            b.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            b.setSmallIcon(R.mipmap.ic_launcher);
        }
        b.setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);

        b.setContentIntent(contentIntent);

        b.setExtras(bundle);
        b.setCategory("msg");
        b.setAutoCancel(true);
        b.setSound(soundUri);
        b.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
        b.setPriority(Notification.PRIORITY_MAX);

        mNotificationManager.notify((int) Calendar.getInstance().getTimeInMillis(), b.build());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the count is the number of this app's notifications still showing.
            StatusBarNotification[] notifications = mNotificationManager.getActiveNotifications();

            Log.e("", "");
            if (notifications != null)
                sendBroadcastNotification(id, notifications.length);
            else
                sendBroadcastNotification(id, NOTIFICATION_COUNT);

        } else
            sendBroadcastNotification(id, NOTIFICATION_COUNT);

    }


    /**
     * Builds and posts the notification for each data message received while a user is logged in.
     */
    private void sendNotification(String title, String messageBody, String id) {
        NOTIFICATION_COUNT = NOTIFICATION_COUNT + 1;

        Intent intent = new Intent().setClass(this, DeviceFeedActivity3.class);
        intent.putExtra(Constant.device_id, id);
        intent.putExtra(Constant.isFromPush, true);
        // setFlags replaces any earlier flags, so SINGLE_TOP must be set first. addFlags then adds
        // NEW_TASK and CLEAR_TOP, so an existing DeviceFeedActivity3 at the top is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // a unique action keeps each pending intent distinct, so each keeps its own device id
        intent.setAction(UUID.randomUUID() + "_action");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Request code 0 is shared, so distinctness depends on the unique action set above;
        // FLAG_ONE_SHOT lets each pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Random random = new Random();
        // The id is random in the range 0 to 1999, and a repeated id replaces the earlier
        // notification.
        int notificationId = random.nextInt(2000);

        // The channel id comes from a string resource, unlike the package-based id in
        // showNotification.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notificationId, notificationBuilder.build());
        // Any failure while counting or broadcasting is printed and dropped, because the
        // notification has already been posted.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarNotification[] notifications = notificationManager.getActiveNotifications();

                Log.e("version ", "checking");
                if (notifications != null)
                    sendBroadcastNotification(id, notifications.length);
                else
                    sendBroadcastNotification(id, NOTIFICATION_COUNT);

            } else
                sendBroadcastNotification(id, NOTIFICATION_COUNT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Receivers of ACTION_SHAKE_BELL get device_id, isFromPush and notificationCount.
     * String.valueOf turns a null id into the text "null".
     */
    private void sendBroadcastNotification(String deviceId, int size) {
        Intent intent = new Intent();
        intent.setAction(BaseActivity.ACTION_SHAKE_BELL);
        Bundle bundle = new Bundle();
        bundle.putString(Constant.device_id, String.valueOf(deviceId));
        bundle.putBoolean(Constant.isFromPush, true);
        bundle.putInt(Constant.notificationCount, size);

        intent.putExtras(bundle);

        sendBroadcast(intent);
    }

    /**
     * Assigned in showNotification before it is used there.
     */
    private NotificationManager mNotificationManager;


}
