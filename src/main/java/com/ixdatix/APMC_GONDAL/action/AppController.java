/*
 * Application subclass that exposes its single instance and its application context through static
 * fields, which are set in onCreate. It also installs MultiDex when the base context is attached
 * and initializes Firebase at startup.
 */
package com.ixdatix.APMC_GONDAL.action;

import android.app.Application;
import androidx.multidex.MultiDex;

import android.content.Context;

public class AppController extends Application {

    public static Context appContext;
    public static final String TAG = "AppController";
    public static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance and getContext return null until this line has run.
        instance = this;
        appContext = getApplicationContext();
        com.google.firebase.FirebaseApp.initializeApp(this);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }
}
