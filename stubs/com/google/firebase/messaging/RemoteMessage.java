// Stand-in for Firebase Messaging's RemoteMessage: made from the Bundle of extras an FCM message
// carries. No FCM receiver runs here; messages arrive only through a direct call of
// FirebaseMessagingService.onMessageReceived(new RemoteMessage(bundle)).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** One message from the messaging server. */
public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The message's data payload: every String extra of the bundle. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
