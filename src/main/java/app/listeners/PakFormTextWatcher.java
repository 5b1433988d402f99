package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.PakRegisrationForm;

/**
 * Watches the jathooInput field in PakRegisrationForm and validates
 * that the entered quantity does not exceed the maximum purchase allowed.
 */
public final class PakFormTextWatcher implements TextWatcher {

    public final PakRegisrationForm activity;

    public PakFormTextWatcher(PakRegisrationForm activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable) {}

    /**
     * Clamps the entered quantity to maxPurchase; a maxPurchase of "0" means no paak is selected,
     * so a prompt is shown instead.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Non-numeric input or a non-numeric maxPurchase throws here and is silently ignored.
        try {
            if (activity.jathooInput.getText().toString().length() > 0) {
                if (!activity.maxPurchase.equalsIgnoreCase("0")) {
                    // A double holds a quantity of any length, so too many digits are clamped too.
                    double quantity = Double.parseDouble(activity.jathooInput.getText().toString());
                    if (quantity > Integer.parseInt(activity.maxPurchase)) {
                        activity.showMessageDialog("JATHO");
                        // Setting the text fires this watcher again; the clamped value no longer
                        // exceeds the limit, so it stops.
                        activity.jathooInput.setText("" + activity.maxPurchase);
                    }
                } else {
                    new MessageDialog(activity.self)
                            .showMessage(activity.getResources().getString(R.string.select_paak));
                }
            }
        } catch (Exception e) {
        }
    }
}
