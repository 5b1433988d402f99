/*
 * Reset handler for the trader list screen. It hides tvReset, restores the select-paak prompt in
 * tvPaakName, clears any filter text and empties vepariList.
 */
package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayVepariActivity;

public final class DisplayVepariClickListener implements View.OnClickListener {
    public final DisplayVepariActivity activity;

    public DisplayVepariClickListener(DisplayVepariActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.tvReset.setVisibility(View.GONE);
        activity.tvPaakName.setText(activity.getResources().getString(R.string.select_paak));
        // Before the list has loaded there is no adapter to filter or refresh.
        if (activity.vepariAdapter != null) {
            activity.vepariAdapter.getFilter().filter("");
        }
        // The list is emptied after the filter call, and the adapter is then told so that the
        // empty list is redrawn.
        activity.vepariList.clear();
        if (activity.vepariAdapter != null) {
            activity.vepariAdapter.notifyDataSetChanged();
        }
    }
}
