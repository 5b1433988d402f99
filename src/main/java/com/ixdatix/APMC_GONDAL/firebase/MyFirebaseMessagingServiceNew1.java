/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived copies the
 * title, body, type and image keys into the service's public fields and starts a
 * NotificationImageTask with the title, body and image URL. The static showNotification reads the
 * type stored on the given service instance to choose which screen a tap opens. It then posts the
 * notification, with a big picture when a bitmap is given, on a high-importance channel that it
 * creates on first use.
 */
package com.ixdatix.APMC_GONDAL.firebase;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;


import task.NotificationImageTask;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;
import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;
import com.ixdatix.APMC_GONDAL.activity.TestActivity;

import java.util.Random;

public class MyFirebaseMessagingServiceNew1 extends FirebaseMessagingService {

    /**
     * These fields hold the last data message's values, and a key missing from the payload leaves
     * its field null rather than empty.
     */
    public String title = "", body = "", imageUrl = "", type = "";

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.e("MyFirebaseMessaging", "data123--" + remoteMessage.getData().toString());

            // A message without data shows nothing, so the previous message's values are not
            // posted again.
            if (remoteMessage.getData().size() > 0) {
                title = remoteMessage.getData().getOrDefault("title", null);
                body = remoteMessage.getData().getOrDefault("body", null);
                type = remoteMessage.getData().getOrDefault("type", null);
                imageUrl = remoteMessage.getData().getOrDefault("image", null);
                Log.e("MyFirebaseMessaging", "Title: " + title);
                Log.e("MyFirebaseMessaging", "Body: " + body);
                Log.e("MyFirebaseMessaging", "type: " + type);
            } else {
                return;
            }

            try {
                // The image URL goes in as the execute argument. If starting the task throws, the
                // catch starts a second task with the same values, and any exception from that one
                // reaches the outer handler.
                new NotificationImageTask(this, title, body).execute(imageUrl);
            } catch (Exception e) {
                Log.e("catch_exception", e.getMessage());
                e.printStackTrace();
                new NotificationImageTask(this, title, body).execute(imageUrl);
            }
        } catch (Exception e) {
            Log.e("catch_exception", e.getMessage());
            e.printStackTrace();
        }
    }

    public static void showNotification(MyFirebaseMessagingServiceNew1 service, Bitmap bitmap, String title, String body) {

        Random random = new Random();
        // Ids are drawn from the whole non-negative int range, so a new notification almost never
        // replaces a visible one.
        int notificationId = random.nextInt(Integer.MAX_VALUE);
        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent launchIntent;
        // Calling equalsIgnoreCase on the literal tolerates a null type. A type of "POST" opens
        // the wall, "dr" opens daily prices with TYPE set to DAILY_PRICE, and null or any other
        // value opens TestActivity.
        if ("post".equalsIgnoreCase(service.type)) {
             launchIntent = new Intent(service.getApplicationContext(), WallHomeActivity.class);
        } else if ("dr".equalsIgnoreCase(service.type)){
             launchIntent = new Intent(service.getApplicationContext(), DisplayDailyIncomePriceActivity.class).putExtra("TYPE", "DAILY_PRICE");
        }else {
            launchIntent = new Intent(service.getApplicationContext(), TestActivity.class);
        }
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, notifications that target the same activity
        // share one PendingIntent, whose extras are replaced by the latest ones. FLAG_IMMUTABLE is
        // required for PendingIntents on Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // This channel id must match the one created below. On Android 8 and later the channel's
        // settings govern sound and vibration, and the defaults, sound and priority set here apply
        // to older versions.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service.getApplicationContext(), "notification_channel_3");
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentTitle(title);
        builder.setContentText(body);

        // Without a bitmap the notification shows only the title and body text.
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.bigPicture(bitmap);
            builder.setStyle(bigPictureStyle);
        }
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(soundUri);

        // The channel is created only when it is absent. Once it exists the system keeps its
        // settings, so edits to these values do not reach devices that already have it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("notification_channel_3");
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel("notification_channel_3", "Notification channel 1", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription("This notification channel is used to notify user");
                notificationChannel.enableVibration(false);
                notificationChannel.enableLights(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Build the notification
        Notification notification = builder.build();

        if (notificationManager != null) {
            notificationManager.notify(notificationId, notification);
        }
    }


}
