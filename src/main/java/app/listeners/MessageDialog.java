package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixdatix.APMC_GONDAL.R;

/**
 * A generic single-button informational dialog.
 * Call {@link #showMessage(String)} to display a message with an OK button
 * that dismisses the dialog on tap.
 */
public final class MessageDialog {

    public final Context context;

    /**
     * Takes an activity so the dialog is attached to a window context.
     */
    public MessageDialog(AppCompatActivity context) {
        this.context = context;
    }

    /**
     * Builds a fresh dialog per call; it cannot be cancelled by back or outside taps, only by the
     * OK button.
     */
    public final void showMessage(String message) {
        Dialog dialog = new Dialog(this.context, R.style.MyAlertDialog);
        // The title bar must be removed before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(this.context).inflate(R.layout.common_dialog_layout, null);
        TextView tvOk = view.findViewById(R.id.tvOk);
        TextView tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        tvOk.setOnClickListener(new DialogDismissListener(dialog));
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.dialog_round));
        dialog.show();
    }
}
