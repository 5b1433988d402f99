/*
 * Handles a choice in the drawer's language picker. It stores the code in LanPreference, applies
 * it through LocaleUtils, and restarts at TestActivity so screens are rebuilt in the new language.
 * The first change ever shows an explanatory message and waits for OK before restarting, while
 * later changes restart at once. The first-time flag lives in the adapter's PreferenceHelper.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.TestActivity;

import app.filesharing.LocaleUtils;
import preferences.PreferenceHelper;

public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final DrawerAdapter adapter;

    public LanguageChoiceListener(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor;
        // which is the index in the picker array: 0 maps to en, 1 to gu, and anything else falls
        // back to en.
        if (which == 0) {
            editor = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE).edit();
            editor.putString("Language", "en");
        } else if (which == 1) {
            editor = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE).edit();
            editor.putString("Language", "gu");
        } else {
            editor = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE).edit();
            editor.putString("Language", "en");
        }
        // commit writes synchronously, so the read just below already sees the new code.
        editor.commit();
        dialog.dismiss();
        SharedPreferences languagePreferences = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE);
        languagePreferences.edit();
        LocaleUtils.setLocale(adapter.activity, languagePreferences.getString("Language", "en"));
        final PreferenceHelper prefs = adapter.prefs;
        // The flag defaults to true, so the first call with no stored flag takes this branch and
        // stores false for every later call.
        if (prefs.preferences.getBoolean("isFirstTimeLanguage", true)) {
            final SharedPreferences.Editor prefsEditor = prefs.editor;
            prefsEditor.putBoolean("isFirstTimeLanguage", false);
            prefsEditor.commit();
            final Activity activity = adapter.activity;
            // First change: explain before restarting
            new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.change_language_message)).setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final Activity current = adapter.activity;
                    // NEW_TASK together with CLEAR_TASK makes the restart drop the whole back stack.
                    current.startActivity(new Intent(current, TestActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    current.finish();
                }
            }).create().show();
        }
        else {
            final Activity activity = adapter.activity;
            // Later changes restart the same way, without the message.
            activity.startActivity(new Intent(activity, TestActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            adapter.activity.finish();
        }
    }
}
