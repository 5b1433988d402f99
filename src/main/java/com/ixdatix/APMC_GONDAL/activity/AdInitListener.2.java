package com.ixdatix.APMC_GONDAL.activity;

import f4.b_2;

/**
 * Callback for ad initialisation; completion needs no action.
 */
public final class AdInitListener implements b_2 {
    @Override
    public void a() {

    }
}
