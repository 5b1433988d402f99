/*
 * Feeds data messages to the messaging service and checks the notification it posts. The "type"
 * value picks the screen a tap opens: "post" opens the wall, "dr" opens daily prices with TYPE
 * "DAILY_PRICE", and "news" opens the dashboard. An image URL that yields a picture gives a
 * big-picture notification, while a missing image or "none.png" gives none. receive posts a
 * message and then polls the NotificationManager for the notification with that message's title,
 * so each message in a test needs its own title.
 */
package com.ixdatix.APMC_GONDAL.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;
import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;
import com.ixdatix.APMC_GONDAL.activity.TestActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyFirebaseMessagingServiceNew1Test extends AppTest {

    @Test
    public void postWithPictureOpensTheWall() {
        MyFirebaseMessagingServiceNew1 fcm = Robolectric.buildService(MyFirebaseMessagingServiceNew1.class).create().get();
        Notification notification = receive(fcm, "post", "New notice", "Market closed on Monday",
                "http://localhost:8089/files/post/i1.png");
        // Post notifications go on "notification_channel_3", and the service must have created
        // that channel.
        assertEquals("notification_channel_3", notification.getChannelId());
        assertNotNull(notifications().getNotificationChannel("notification_channel_3"));
        assertEquals("Market closed on Monday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The BigPictureStyle template name shows that the big-picture layout was used.
        assertEquals("android.app.Notification$BigPictureStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(picture(notification));
        assertEquals(WallHomeActivity.class.getName(), target(notification).getComponent().getClassName());
    }

    @Test
    public void dailyPriceAndOtherMessagesOpenTheirScreensWithoutAPicture() {
        MyFirebaseMessagingServiceNew1 fcm = Robolectric.buildService(MyFirebaseMessagingServiceNew1.class).create().get();
        // A null image leaves the "image" key out of the data altogether.
        Notification prices = receive(fcm, "dr", "Today's prices", "Cotton up", null);
        assertNull(picture(prices));
        Intent open = target(prices);
        assertEquals(DisplayDailyIncomePriceActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DAILY_PRICE", open.getStringExtra("TYPE"));

        Notification other = receive(fcm, "news", "Holiday", "Closed tomorrow", "http://localhost:8089/files/post/none.png");
        assertNull(picture(other));
        assertEquals(TestActivity.class.getName(), target(other).getComponent().getClassName());
    }

    /** Hands FCM's data message to the service and waits for the notification with that title. */
    private static Notification receive(MyFirebaseMessagingServiceNew1 fcm, String type, String title, String body, String image) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("title", title);
        data.putString("body", body);
        // The key is added only when an image is given, so null means the key is absent, not that
        // it holds an empty string.
        if (image != null) {
            data.putString("image", image);
        }
        fcm.onMessageReceived(new RemoteMessage(data));
        Notification[] found = new Notification[1];
        // Scans every posted notification on each poll. If several share the title, the last one
        // in the list is kept.
        waitUntil(() -> {
            for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
                CharSequence shown = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
                if (shown != null && shown.toString().equals(title)) {
                    found[0] = notification;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Object picture(Notification notification) {
        Object picture = notification.extras.get(Notification.EXTRA_PICTURE);
        // Falls back to EXTRA_PICTURE_ICON; null means neither extra is set, so the notification
        // has no picture.
        return picture != null ? picture : notification.extras.get(Notification.EXTRA_PICTURE_ICON);
    }

    private static Intent target(Notification notification) {
        // Robolectric's shadow keeps the Intent the PendingIntent was built from, showing which
        // activity and extras a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
