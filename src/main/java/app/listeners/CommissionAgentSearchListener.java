package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.CommissionAgentListActivity;

/** Hides the main search layout and shows the search layout in CommissionAgentListActivity. */
public final class CommissionAgentSearchListener implements View.OnClickListener {
    public final CommissionAgentListActivity activity;

    public CommissionAgentSearchListener(CommissionAgentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Swaps the collapsed search bar for the full search input.
        activity.mainSearchLayout.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.VISIBLE);
    }
}
