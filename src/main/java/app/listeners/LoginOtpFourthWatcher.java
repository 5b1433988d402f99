package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdatix.APMC_GONDAL.activity.LoginActivity;

/**
 * Watches the fourth OTP box in LoginActivity: clearing the box moves the focus back to the
 * third box.
 */
public final class LoginOtpFourthWatcher implements TextWatcher {

    public final LoginActivity activity;

    public LoginOtpFourthWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable) {}

    /**
     * A length of 0 means the digit was just deleted, for example by backspace.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Last box: a typed digit keeps the focus here.
        if (charSequence.length() == 0) {
            activity.otpInput3.requestFocus();
        }
    }
}
