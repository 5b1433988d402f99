/*
 * Opens the phone dialer for the mobile number of a commission agent row, prefixed with +91. It
 * does nothing when the number is empty or "-", and the mobile field must not be null.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.AdhikariItem;

public final class DialClickListener implements View.OnClickListener {

  public final CommissionAgentAdapter adapter;
  public final AdhikariItem item;

  @Override
  public final void onClick(View view) {
    if (!item.mobile.isEmpty() && !item.mobile.equals("-")) {
      Intent callIntent = new Intent(Intent.ACTION_DIAL);
      callIntent.setData(Uri.parse("tel:" + "+91" + item.mobile));
      adapter.context.startActivity(callIntent);
    }
  }

  public DialClickListener(CommissionAgentAdapter adapter, AdhikariItem item) {
    this.adapter = adapter;
    this.item = item;
  }
}
