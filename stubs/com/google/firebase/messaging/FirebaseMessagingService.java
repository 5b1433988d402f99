// Stand-in for Firebase Messaging's FirebaseMessagingService: no FCM connection here, so nothing
// starts it by itself; a message is handed in by calling onMessageReceived(new RemoteMessage(bundle)),
// as FCM's receiver would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base class of the app's messaging service. */
public class FirebaseMessagingService extends Service {

    /** Called with each incoming message; does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    /** The service cannot be bound. */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
