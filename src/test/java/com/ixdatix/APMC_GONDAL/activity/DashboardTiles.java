package com.ixdatix.APMC_GONDAL.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;

/** Taps a dashboard tile by its title, as the user opens a screen from the home grid. */
final class DashboardTiles {
    private DashboardTiles() {
    }

    static void tap(TestActivity home, String title) {
        RecyclerView grid = home.dataView;
        // A RecyclerView that was never laid out has no children. Measuring and laying it out at
        // 1080 by 20000 makes every tile a child that can be searched.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (AppTest.screenText(tile).trim().equals(title)) {
                tile.performClick();
                return;
            }
        }
        // Matching is exact after trimming, so a title that differs in case or words fails here.
        throw new AssertionError("no tile " + title);
    }
}
