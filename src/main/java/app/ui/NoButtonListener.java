/*
 * Closes an alert dialog by cancelling it when its negative button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoButtonListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.cancel();
  }
}
