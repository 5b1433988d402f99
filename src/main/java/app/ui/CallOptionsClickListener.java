/*
 * Shows a bottom sheet of contact actions for the mobile number of one review row. Each of the
 * three options first dismisses the sheet. WhatsApp hands the number to MediaUtils, call opens the
 * dialer with a +91 prefix, and SMS opens a messaging app. Call and SMS do nothing when the number
 * is empty or "-". The mobile field must not be null, since isEmpty and equals are called on it.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.APMC_GONDAL.R;

import app.model.AdhikariItem;
import app.filesharing.MediaUtils;

public final class CallOptionsClickListener implements View.OnClickListener {

    public final ReviewAdapter adapter;
    public final AdhikariItem item;

    @Override
    public final void onClick(View view) {

        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this.adapter.context);
        // The view is inflated with a null parent because the bottom sheet supplies its own
        // container through setContentView further down.
        View dialogView = LayoutInflater.from(this.adapter.context).inflate(R.layout.bottom_call_dialog, null);

        final LinearLayout callLayout = dialogView.findViewById(R.id.lnrCall);
        final LinearLayout whatsappLayout = dialogView.findViewById(R.id.lnrWhatsapp);
        final LinearLayout smsLayout = dialogView.findViewById(R.id.lnrSMS);

        // The number is read once when the sheet opens, so all three actions use the value the row
        // held at that moment.
        final String mobile = this.item.mobile;
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                bottomSheetDialog.dismiss();
                // The number is passed to MediaUtils without the empty or "-" checks that call and
                // SMS use.
                MediaUtils.openWhatsAppChat(adapter.context, mobile);
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (!mobile.isEmpty()) {
                    if (!mobile.equals("-")) {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only fills in the dialer, so no call is placed and no call
                        // permission is needed. A stored "9876543210" becomes "tel:+919876543210",
                        // so a number that already holds a country code would get it twice.
                        callIntent.setData(Uri.parse("tel:" + "+91" + mobile));
                        adapter.context.startActivity(callIntent);
                    }
                }
            }
        });

        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                bottomSheetDialog.dismiss();
                if (!mobile.isEmpty()) {
                    if (!mobile.equals("-")) {
                        if (mobile.equals("-") && mobile.equalsIgnoreCase("")) {
                            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.mobile_no_not_found), Toast.LENGTH_SHORT).show();
                        } else {
                            // The "sms" scheme with a null fragment addresses the raw number,
                            // without the +91 prefix used for dialing.
                            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mobile, null)));

                        }
                    }
                }
            }
        });

        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();


    }

    public CallOptionsClickListener(ReviewAdapter adapter, AdhikariItem item) {
        this.adapter = adapter;
        this.item = item;
    }
}
