/*
 * Handles a retry tap on a dialog: when an active network exists, the dialog kept in DialogHolder
 * is dismissed; otherwise a short message asks the user to try later and the dialog stays open.
 */
package app.filesharing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

public final class RetryClickListener implements View.OnClickListener {
    public final DialogHolder holder;

    @Override
    public final void onClick(View view) {
        // The network check uses holder.activity and the message holder.context; DialogHolder sets
        // both to the same Activity.
        DialogHolder holder = this.holder;
        Context activity = holder.activity;
        boolean isOnline = true;
        try {
            // An error in the network lookup is swallowed and
            // leaves isOnline true, so the dialog is dismissed.
            ConnectivityManager connectivityManager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    isOnline = true;
                } else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isOnline = true;
                } else {
                    // Ethernet and other network types are connected too.
                    isOnline = true;
                }
            } else {
                isOnline = false;
            }
        } catch(Exception e) {
        }

        if(isOnline) {
            try {
                // holder.dialog has to be assigned before a tap; if it is null this throws and the
                // exception is ignored.
                if (holder.dialog.isShowing()) {
                    holder.dialog.dismiss();
                }
            } catch (Exception e) {

            }
        } else {
            Toast.makeText(holder.context, "Please try later", Toast.LENGTH_SHORT).show();
        }
    }

    public RetryClickListener(DialogHolder holder) {
        this.holder = holder;
    }

}
