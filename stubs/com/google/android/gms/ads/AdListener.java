// Stand-in for the Google Mobile Ads SDK's AdListener: here banners only ever fail to load.
package com.google.android.gms.ads;

/** Events of a banner ad; every method does nothing unless overridden. */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
