/*
 * Carries out a confirmed logout. It cancels the dialog, then clears every entry in the preference
 * file that DashItemClickListener reads user_id from, so dashboard codes 20 and 21 afterwards lead
 * to the farmer-details form. It then finishes the host and starts TestActivity in a cleared task.
 * The Language value lives in the separate LanPreference file and is kept.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.TestActivity;

public final class DashLogoutConfirmListener implements View.OnClickListener {
    public final DashAdapter adapter;
    public final Dialog dialog;

    public DashLogoutConfirmListener(DashAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.cancel();
        SharedPreferences.Editor editor = adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
        adapter.activity.finish();
        adapter.activity.startActivity(new Intent(adapter.activity, TestActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
