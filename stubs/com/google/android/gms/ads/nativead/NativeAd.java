// Stand-in for the Google Mobile Ads SDK's NativeAd: no ad server here, so none is ever made.
package com.google.android.gms.ads.nativead;

/** A loaded native ad. */
public abstract class NativeAd {

    /** Called when a native ad has loaded. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
