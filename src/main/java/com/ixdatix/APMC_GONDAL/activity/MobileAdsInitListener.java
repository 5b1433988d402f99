/*
 * Completion callback for mobile ads SDK initialization, which AdActivity passes to
 * MobileAds.initialize.
 */
package com.ixdatix.APMC_GONDAL.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // The initialization result is not used.
    }
}
