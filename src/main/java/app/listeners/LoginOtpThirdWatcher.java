package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdatix.APMC_GONDAL.activity.LoginActivity;

/**
 * Watches the third OTP box in LoginActivity: a typed digit moves the focus on, clearing the box
 * moves it back.
 */
public final class LoginOtpThirdWatcher implements TextWatcher {

    public final LoginActivity activity;

    public LoginOtpThirdWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Length 1 means a digit was just typed and 0 that it was just deleted. Any other length
        // leaves the focus alone.
        if (charSequence.length() == 1) {
            activity.otpInput4.requestFocus();
        } else if (charSequence.length() == 0) {
            activity.otpInput2.requestFocus();
        }
    }
}
