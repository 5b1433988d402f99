package app.listeners;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayComplainActivity;
import com.ixdatix.APMC_GONDAL.activity.InsertComplainActivity;

/**
 * Opens InsertComplainActivity to add a complaint or review, whichever the list shows; the list
 * reloads when it returns (request 1111).
 */
public final class DisplayComplainAddListener implements View.OnClickListener {
    public final DisplayComplainActivity activity;

    public DisplayComplainAddListener(DisplayComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The form reads the kind ("COMPLAIN" or "REVIEW") from its static field.
        InsertComplainActivity.complainType = activity.getIntent().getStringExtra("TYPE");
        Intent intent = new Intent(activity, InsertComplainActivity.class);
        intent.putExtra("action", "ADD");
        // 1111 must match the request code the activity checks on return before it reloads the
        // list.
        activity.startActivityForResult(intent, 1111);
    }
}
