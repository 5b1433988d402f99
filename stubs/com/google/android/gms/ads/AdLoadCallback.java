// Stand-in for the Google Mobile Ads SDK's AdLoadCallback: the result of loading a full-screen ad.
package com.google.android.gms.ads;

/** Told on the main thread whether an ad loaded; both methods do nothing unless overridden. */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
