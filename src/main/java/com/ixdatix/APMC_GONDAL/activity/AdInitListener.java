/*
 * Receives the Mobile Ads SDK's initialization-complete callback and ignores the reported status;
 * GalleryActivity passes it to MobileAds.initialize.
 */
package com.ixdatix.APMC_GONDAL.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
