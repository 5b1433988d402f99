/*
 * Opens a messaging app addressed to the mobile number of a commission agent row, using the "sms"
 * scheme without a country prefix. Empty or "-" numbers are ignored, and the mobile field must not
 * be null.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixdatix.APMC_GONDAL.R;

import app.model.AdhikariItem;

public final class SmsClickListener implements View.OnClickListener {

  public final CommissionAgentAdapter adapter;
  public final AdhikariItem item;

  @Override
  public final void onClick(View view) {

    if (!this.item.mobile.isEmpty()) {
      if (!item.mobile.equals("-")) {

        if (item.mobile.equals("-") && item.mobile.equalsIgnoreCase("")) {
          Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.mobile_no_not_found), Toast.LENGTH_SHORT).show();
        } else {

          // Uri.fromParts encodes the number as the scheme-specific part, so spaces or symbols in
          // it are escaped.
          adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", item.mobile, null)));

        }
      }
    }
  }

  public SmsClickListener(CommissionAgentAdapter adapter, AdhikariItem item) {
    this.adapter = adapter;
    this.item = item;
  }
}
