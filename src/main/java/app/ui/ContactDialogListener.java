/*
 * Handles a tap on a trader's mobile number by opening a bottom sheet with call, WhatsApp and SMS
 * options for that number. Each option dismisses the sheet first and then hands the number to the
 * dialer, to MediaUtils or to a messaging app. The sheet's context comes from the owning
 * VepariAdapter.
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

import app.filesharing.MediaUtils;
import app.model.AdhikariItem;

public final class ContactDialogListener implements View.OnClickListener {
    public final VepariAdapter adapter;
    public final AdhikariItem item;

    public ContactDialogListener(VepariAdapter adapter, final AdhikariItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        BottomSheetDialog dialog; View sheetView; LinearLayout callLayout; LinearLayout whatsappLayout; LinearLayout smsLayout;
        // A new dialog is built on every tap, so no listener or state carries over from an earlier
        // tap.
        dialog = new BottomSheetDialog(this.adapter.context);
        sheetView = LayoutInflater.from(this.adapter.context).inflate(R.layout.bottom_call_dialog,null);

        callLayout = sheetView.findViewById(R.id.lnrCall);
        whatsappLayout = sheetView.findViewById(R.id.lnrWhatsapp);
        smsLayout = sheetView.findViewById(R.id.lnrSMS);

        // The number is read once when the sheet opens, so all three options use the same value.
        final String number = this.item.mobile;

        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Unlike call and SMS, this option passes the number on without checking it for
                // empty or "-".
                MediaUtils.openWhatsAppChat(adapter.context, number);
            }
        });

        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // An empty number or "-" counts as no number, and in that case the tap only closes
                // the sheet.
                if (!number.isEmpty() && !number.equals("-")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // A +91 country prefix is added, so a stored "12345" opens the dialer with
                    // "tel:+9112345".
                    intent.setData(Uri.parse("tel:+91" + number));
                    adapter.context.startActivity(intent);
                }
            }
        });

        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (!number.isEmpty() && !number.equals("-")) {
                    if (number.equals("-") && number.equalsIgnoreCase("")) {
                        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.mobile_no_not_found),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // fromParts builds an "sms:" URI holding the number, so ACTION_VIEW opens
                        // a messaging app addressed to it.
                        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null)));
                    }
                }
            }
        });

        dialog.setContentView(sheetView);
        dialog.show();
    }
}
