package app.filesharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Couples a dialog with its activity; dialog is assigned later by the caller.
 */
public final class DialogHolder {
    public final Context adManager;
    public Dialog dialog;
    public final Context context;

    public DialogHolder(Activity context) {
        this.context = context;
        // The Activity is kept a second time as adManager, which RetryClickListener reads as a
        // Context.
        this.adManager = context;
    }
}
