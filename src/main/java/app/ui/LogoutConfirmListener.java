/*
 * Logs out after the user confirms. It closes the dialog, clears every entry in the user
 * preference file, finishes the current activity and starts TestActivity in a fresh task.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.TestActivity;

public final class LogoutConfirmListener implements View.OnClickListener {
    public final DrawerAdapter adapter;
    public final Dialog dialog;

    public LogoutConfirmListener(DrawerAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        this.dialog.cancel();
        final SharedPreferences.Editor editor = adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE).edit();
        // clear removes every key in this file, including user_id, so drawer types 20 and 21 then
        // lead to farmer detail entry. LanPreference is a separate file, so the language choice
        // survives logout.
        editor.clear();
        editor.commit();
        adapter.activity.finish();
        // FLAG_ACTIVITY_CLEAR_TASK works only together with FLAG_ACTIVITY_NEW_TASK; both clear the
        // back stack.
        adapter.activity.startActivity(new Intent(adapter.activity, TestActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
