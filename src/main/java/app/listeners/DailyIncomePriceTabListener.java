/*
 * Keeps the ViewPager of DisplayDailyIncomePriceActivity showing the page of whichever tab the
 * user selects.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;

import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;

/** Shows the page of the selected tab in DisplayDailyIncomePriceActivity. */
public final class DailyIncomePriceTabListener implements TabLayout.OnTabSelectedListener {
    public final DisplayDailyIncomePriceActivity activity;

    public DailyIncomePriceTabListener(DisplayDailyIncomePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // The tab index is used as the page index directly, so tabs and pages must be in the same
        // order; tab 1 shows page 1.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // No-op
    }

    /**
     * Choosing the current tab again leaves the page as it is.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // No-op
    }
}
