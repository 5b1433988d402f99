package app.filesharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Couples a dialog with its activity; dialog is assigned later by the caller.
 */
public final class DialogHolder {
    public final Context activity;
    public Dialog dialog;
    public final Context context;

    public DialogHolder(Activity context) {
        this.context = context;
        // The same Activity is kept a second time as activity, the Context through which
        // RetryClickListener checks the network.
        this.activity = context;
    }
}
