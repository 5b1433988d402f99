package com.ixdatix.APMC_GONDAL.activity;

import f4.b_2;

/**
 * Ad SDK initialisation callback with nothing to do; it exists only to satisfy the initialisation
 * call.
 */
public final class AdInitListener implements b_2 {
    @Override
    public void a() {
    }
}
