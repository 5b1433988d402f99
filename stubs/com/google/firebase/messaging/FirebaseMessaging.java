// Stand-in for Firebase Messaging's FirebaseMessaging: there is no token server here, so the
// registration token is made once per install (a random UUID) and kept in the app's private
// preferences file "firebase_messaging_standin". The Context for that file comes from the stand-in
// FirebaseApp, which the app's Application starts with FirebaseApp.initializeApp(this).
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/** Entry point to Firebase Cloud Messaging. */
public class FirebaseMessaging {

    private static final String PREFERENCES = "firebase_messaging_standin";
    private static final String KEY_TOKEN = "token";

    private final FirebaseApp app;

    private FirebaseMessaging(FirebaseApp app) {
        this.app = app;
    }

    /** Throws IllegalStateException when FirebaseApp.initializeApp has not run. */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(FirebaseApp.getInstance());
    }

    /** A finished task holding this install's token; listeners added to it run on the main thread. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setResult(readOrMakeToken());
        return source.getTask();
    }

    private String readOrMakeToken() {
        synchronized (FirebaseMessaging.class) {
            SharedPreferences preferences = app.getApplicationContext()
                    .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            String token = preferences.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
