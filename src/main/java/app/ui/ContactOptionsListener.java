/*
 * Opens a bottom sheet of contact actions for one AdhikariItem when its mobile text is tapped.
 * onClick inflates bottom_call_dialog, wires the call, chat and SMS rows, then shows the sheet.
 * Each row dismisses the sheet before it acts, and the adapter supplies the context for the
 * dialog, the inflater and every started activity.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixdatix.APMC_GONDAL.R;

import app.filesharing.MediaUtils;
import app.model.AdhikariItem;

public final class ContactOptionsListener implements View.OnClickListener {
    public final AdhikariAdapter adapter;
    public final AdhikariItem item;

    public ContactOptionsListener(AdhikariAdapter adapter, AdhikariItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
         public final void onClick(View view) {
            final BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);
            final View sheetView = LayoutInflater.from(adapter.context).inflate(R.layout.bottom_call_dialog, null);
            final View callLayout = sheetView.findViewById(R.id.lnrCall);
            final View whatsappLayout = sheetView.findViewById(R.id.lnrWhatsapp);
            final View smsLayout = sheetView.findViewById(R.id.lnrSMS);
            // Read once and captured by all three handlers, so they act on the number as it was
            // when the sheet opened.
            String mobile= item.mobile;
            whatsappLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View clicked) {
                    dialog.dismiss();
                    // The chat option passes the number straight to MediaUtils.openWhatsAppChat,
                    // without the empty or "-" checks the other two rows apply.
                    MediaUtils.openWhatsAppChat(adapter.context, mobile);
                }
            });
            callLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View clicked) {
                    dialog.dismiss();
                    // An empty number or "-" counts as no number: the sheet closes and nothing
                    // starts.
                    if (!mobile.isEmpty() && !mobile.equals("-")) {
                        final Intent intent = new Intent(Intent.ACTION_DIAL);
                        // Example: mobile 12345 becomes tel:+9112345. ACTION_DIAL only fills in
                        // the dialer and does not place the call.
                        intent.setData(Uri.parse("tel:+91" + mobile));
                        adapter.context.startActivity(intent);
                    }
                }
            });
            smsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View clicked) {
                    dialog.dismiss();
                    if (!mobile.isEmpty() && !mobile.equals("-")) {
                        if (mobile.equals("-") && mobile.equalsIgnoreCase("")) {
                            Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.mobile_no_not_found), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // Uri.fromParts builds an sms: URI for the number, which ACTION_VIEW
                            // hands to an SMS app.
                            adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mobile, null)));
                        }
                    }
                }
            });
            // The content view is attached before show so the sheet opens with its rows in place.
            dialog.setContentView(sheetView);
            dialog.show();
    }
}
