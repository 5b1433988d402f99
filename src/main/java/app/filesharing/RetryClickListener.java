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
        DialogHolder holder = this.holder;
        Context adManager = holder.adManager;
        boolean status = true;
        try {
            // adManager is the Context for the lookup; an error here is swallowed and
            // leaves status true, so the dialog is dismissed.
            ConnectivityManager e = (ConnectivityManager)adManager.getSystemService("connectivity");
            NetworkInfo activeNetwork = e.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == 1) {
                    status = true;
                } else if(activeNetwork.getType() == 0) {
                    status = true;
                } else {
                    // Ethernet and other network types are connected too.
                    status = true;
                }
            } else {
                status = false;
            }
        } catch(Exception e) {
        }

        if(status) {
            try {
                // dialog may still be null; the catch absorbs that as well as a window that is
                // already gone.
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
