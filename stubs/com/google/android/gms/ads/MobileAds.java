// Stand-in for the Google Mobile Ads SDK's MobileAds: there is no ad server here, so starting the
// SDK does nothing but report completion on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Starts the (absent) ad SDK. */
public class MobileAds {

    private MobileAds() {
    }

    /** Calls the listener back on the main thread, as the SDK does once it has started. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                });
            }
        });
    }
}
