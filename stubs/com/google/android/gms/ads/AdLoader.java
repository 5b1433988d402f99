// Stand-in for the Google Mobile Ads SDK's AdLoader (native ads): no ad server here, so no native
// ad ever loads. A failure would go to an AdListener given through the builder; the app gives none,
// so a load ends without a call back.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/** Loads native ads; made with {@link Builder}. */
public class AdLoader {

    private AdLoader() {
    }

    /** No fill: the native ad listener is not called. */
    public void loadAd(AdRequest adRequest) {
    }

    /** Builds an AdLoader for one ad unit. */
    public static class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
