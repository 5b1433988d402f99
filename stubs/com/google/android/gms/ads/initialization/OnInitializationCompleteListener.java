// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener.
package com.google.android.gms.ads.initialization;

/** Called once MobileAds.initialize has finished. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
