/*
 * Checks that a failed ad load hides the dashboard banner and leaves the rewarded-ad screen open
 * with no ad. Each test waits a fixed number of steps before it asserts.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;


import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;

/** The ad stand-in fills nothing: no banner leaves empty space, and the rewarded screen stays. */
public class AdSurfacesTest extends AppTest {

    @Test
    public void dashboardBannerIsHiddenAfterTheLoadFailure() {
        TestActivity dashboard = launch(TestActivity.class);
        waitFor(5);
        assertEquals(View.GONE, dashboard.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void rewardedAdFailureLeavesTheAdScreenOpen() {
        AdActivity ad = launch(AdActivity.class);
        waitFor(5);
        assertNull(ad.rewardedAd);
        assertFalse(ad.isFinishing());
    }

    private static void waitFor(int steps) {
        // The one-element array lets the lambda count down, so with steps 5 the condition first
        // holds on its fifth check.
        int[] left = {steps};
        waitUntil(() -> --left[0] <= 0);
    }
}
