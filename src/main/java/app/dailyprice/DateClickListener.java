package app.dailyprice;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;

public final class DateClickListener implements View.OnClickListener {
    public final DailyPriceFragment fragment;

    public DateClickListener(DailyPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The picker opens on the last date the user picked, or on today's date before the first
        // pick.
        Dialog dialog = new DatePickerDialog(fragment.activity, new DateSetListener(fragment), fragment.year, fragment.month, fragment.day);
        fragment.calendar.getTime();
        dialog.show();
    }
}
