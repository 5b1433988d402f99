package com.ixdatix.APMC_GONDAL.activity;

import adinit.InitializationListener;

/**
 * Start-up callback for the ad SDK, which does nothing.
 */
public final class MobileAdsInitListener implements InitializationListener {
    @Override
    public final void onInitialized() {
        // The initialization result is not used.
    }
}
