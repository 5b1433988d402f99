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
    public final void onClick(View v) {
        // The picker always opens on the date captured when the view was created, not on the last
        // date the user picked.
        Dialog dialog = new DatePickerDialog(fragment.activity, new DateSetListener(fragment), fragment.year, fragment.month, fragment.day);
        fragment.calendar.getTime();
        dialog.show();
    }
}
