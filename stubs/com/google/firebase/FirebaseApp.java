// Stand-in for Firebase's FirebaseApp: only keeps the application context that the Firebase
// Messaging stand-in needs. Real Firebase starts itself from a ContentProvider merged into the
// manifest; Robolectric, this app's host, creates providers only when they are first queried, so
// the app's Application calls initializeApp(this) in onCreate instead (a plain static init).
package com.google.firebase;

import android.content.Context;

/** The default Firebase app of this process. */
public class FirebaseApp {

    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Makes the default app; a later call (a new Application, as in each Robolectric test) replaces it. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException(
                    "Default FirebaseApp is not initialized. Call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
