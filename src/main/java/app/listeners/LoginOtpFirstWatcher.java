package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdatix.APMC_GONDAL.activity.LoginActivity;

/**
 * Watches the first OTP box in LoginActivity: a typed digit moves the focus to the second box.
 */
public final class LoginOtpFirstWatcher implements TextWatcher {

    public final LoginActivity activity;

    public LoginOtpFirstWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable) {}

    /**
     * Each box holds one digit, so a length of 1 means this box was just filled.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // First box: there is no previous box to go back to.
        if (charSequence.length() == 1) {
            activity.otpInput2.requestFocus();
        }
    }
}
