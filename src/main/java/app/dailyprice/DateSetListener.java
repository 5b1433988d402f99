/*
 * Handles a date chosen in the picker opened by DateClickListener. It formats the date as "dd MMM
 * yyyy", stores the picked parts and the formatted string on the fragment, updates the fragment's
 * date text and calls loadPrices to fetch that day.
 */
package app.dailyprice;

import android.app.DatePickerDialog;
import android.util.Log;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final DailyPriceFragment fragment;

    public DateSetListener(DailyPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Format formatter = new DecimalFormat("00");
        DateFormat originalFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Month arrives zero-based and is shifted by one. DecimalFormat("00") pads both parts to
        // two digits, so month index 2 and day 5 give "03-05-" followed by the year.
        String date = formatter.format((double) (month + 1)) + "-" + formatter.format((double) dayOfMonth) + "-" + year;
        Log.e("selectedDate", date);
        String formattedDate = null;
        try {
            formattedDate = targetFormat.format(originalFormat.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker opens on this date next time.
        fragment.year = year;
        fragment.month = month;
        fragment.day = dayOfMonth;
        // Null if the parse above threw.
        fragment.selectedDate = formattedDate;

        fragment.dateText.setText(formattedDate);
        fragment.loadPrices();
    }
}
