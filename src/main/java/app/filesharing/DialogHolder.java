package app.filesharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.internal.ads.sd;

/**
 * Couples a dialog with its activity; dialog is assigned later by the caller.
 */
public final class DialogHolder {
    public final sd adManager;
    public Dialog dialog;
    public final Context context;

    public DialogHolder(Activity context) {
        this.context = context;
        // The Activity is handed to the sd instance, which RetryClickListener later reads as a
        // Context.
        this.adManager = new sd(13, context);
    }
}
