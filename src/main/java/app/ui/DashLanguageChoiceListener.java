/*
 * Handles a pick in the language dialog by storing "en" or "gu" under Language in the
 * LanPreference file and applying that locale through LocaleUtils. It then restarts the app at
 * TestActivity in a cleared task. The first time a language is picked, as tracked by
 * isFirstTimeLanguage in the adapter's PreferenceHelper, an explanatory message appears first and
 * the restart waits for its OK button.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.filesharing.LocaleUtils;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.TestActivity;

public final class DashLanguageChoiceListener implements DialogInterface.OnClickListener {
    public final DashAdapter adapter;

    public DashLanguageChoiceListener(DashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor;
        switch (which) {
            // Every index except 1 stores English: which 0 gives "en" and which 1 gives "gu".
            default:
                editor = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE).edit();
                editor.putString("Language", "en");
                break;
            case 1:
                editor = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE).edit();
                editor.putString("Language", "gu");
                break;
        }
        // commit() writes synchronously, so the value read back below is already the one just
        // chosen.
        editor.commit();
        dialog.dismiss();
        SharedPreferences languagePreferences = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE);
        languagePreferences.edit();
        // The locale comes from the value read back from storage, with "en" as the default, rather
        // than from which.
        LocaleUtils.setAppLocale(adapter.activity, languagePreferences.getString("Language", "en"));
        boolean isFirstTimeLanguage = adapter.prefs.preferences.getBoolean("isFirstTimeLanguage", true);
        if (isFirstTimeLanguage) {
            SharedPreferences.Editor prefsEditor = adapter.prefs.editor;
            // The flag is cleared before the message is shown, so the message appears only once
            // even if the dialog is closed without pressing OK.
            prefsEditor.putBoolean("isFirstTimeLanguage", false);
            prefsEditor.commit();
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(adapter.activity);
            alertDialog.setMessage(adapter.activity.getResources().getString(R.string.change_language_message))
                    .setPositiveButton(adapter.activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            adapter.activity.startActivity(new Intent(adapter.activity, TestActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            adapter.activity.finish();
                        }
                    })
                    .create().show();
        } else {
            adapter.activity.startActivity(new Intent(adapter.activity, TestActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            adapter.activity.finish();
        }
    }
}
