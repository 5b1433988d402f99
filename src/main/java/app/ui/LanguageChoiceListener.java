package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.TestActivity;

import app.filesharing.LocaleUtils;
import preferences.PreferenceHelper;

/**
 * Stores the chosen language, applies the locale and restarts the app at TestActivity.
 */
public final class LanguageChoiceListener implements DialogInterface.OnClickListener {
    public final DrawerAdapter adapter;

    public LanguageChoiceListener(DrawerAdapter drawerAdapter) {
        this.adapter = drawerAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor edit;
        // Index 0 is English, 1 is Gujarati; any other index also falls back to "en".
        if (i == 0) {
            edit = adapter.activity.getSharedPreferences("LanPreference", 0).edit();
            edit.putString("Language", "en");
        } else if (i == 1) {
            edit = adapter.activity.getSharedPreferences("LanPreference", 0).edit();
            edit.putString("Language", "gu");
        } else {
            edit = adapter.activity.getSharedPreferences("LanPreference", 0).edit();
            edit.putString("Language", "en");
        }
        edit.commit();
        dialogInterface.dismiss();
        SharedPreferences languagePreferences = adapter.activity.getSharedPreferences("LanPreference", 0);
        languagePreferences.edit();
        // The value is read back from storage rather than taken from the choice, so it reflects
        // the commit just made.
        LocaleUtils.setLocale(adapter.activity, languagePreferences.getString("Language", "en"));
        final PreferenceHelper prefs = adapter.prefs;
        // The explanation dialog appears only on the first language change; the flag is cleared
        // before showing it, so dismissing it does not bring it back.
        if (prefs.preferences.getBoolean("isFirstTimeLanguage", true)) {
            final SharedPreferences.Editor editor = prefs.editor;
            editor.putBoolean("isFirstTimeLanguage", false);
            editor.commit();
            final Activity activity = adapter.activity;
            // First change: explain before restarting
            new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.change_language_message)).setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final Activity current = adapter.activity;
                    // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 |
                    // 0x8000), so the restart drops the whole back stack.
                    current.startActivity(new Intent(current, TestActivity.class).setFlags(268468224));
                    current.finish();
                }
            }).create().show();
        }
        else {
            final Activity activity2 = adapter.activity;
            activity2.startActivity(new Intent(activity2, TestActivity.class).setFlags(268468224));
            adapter.activity.finish();
        }
    }
}
