/*
 * A LinearSmoothScroller built from a TestActivity, with its scroll speed fixed per inch of
 * screen.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowLinearSmoothScroller extends LinearSmoothScroller {

    public SlowLinearSmoothScroller(TestActivity activity) {
        super(activity);
    }

    // This returns the milliseconds it takes to
    // scroll one pixel.
    @Override
    public float calculateSpeedPerPixel
    (DisplayMetrics displayMetrics) {
        // At 480 dpi this gives 25 / 480 ≈ 0.052 ms per pixel, which is the same time per inch on
        // any density.
        float millisecondsPerInch = 25f;
        return millisecondsPerInch / displayMetrics.densityDpi;
    }

}
