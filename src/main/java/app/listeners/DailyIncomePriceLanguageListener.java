package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;

/**
 * Asks for the language of the daily price PDF, then has DisplayDailyIncomePriceActivity download
 * it: row 0 is English ("e"), row 1 Gujarati ("g").
 */
public final class DailyIncomePriceLanguageListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final DisplayDailyIncomePriceActivity activity;

    public DailyIncomePriceLanguageListener(DisplayDailyIncomePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The row order must match the indexes read in onClick(DialogInterface, int).
        final String[] language = {"English",
                "ગુજરાતી"};
        // Each tap builds a new dialog, and this same listener receives the picked row.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.select_language));
        builder.setItems(language, this);
        builder.show();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Any row other than 1 falls back to English, so a third language needs its own branch
        // here.
        if (which == 1) {
            activity.downloadPdf("g");
        } else {
            activity.downloadPdf("e");
        }
    }
}
