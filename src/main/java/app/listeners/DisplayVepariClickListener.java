package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayVepariActivity;

/**
 * Clears the selected paak and empties the vepari list shown by the activity.
 */
public final class DisplayVepariClickListener implements View.OnClickListener {
    public final DisplayVepariActivity activity;

    public DisplayVepariClickListener(DisplayVepariActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.tvReset.setVisibility(View.GONE);
        activity.tvPaakName.setText(activity.getResources().getString(R.string.select_paak));
        // The null check covers only the filter call; notifyDataSetChanged below still requires a
        // non-null adapter.
        if (activity.vepariAdapter != null) {
            activity.vepariAdapter.getFilter().filter("");
        }
        activity.vepariList.clear();
        activity.vepariAdapter.notifyDataSetChanged();
    }
}
