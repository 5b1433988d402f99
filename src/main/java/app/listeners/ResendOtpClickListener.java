package app.listeners;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.LoginActivity;

/** Resends the OTP in LoginActivity: a new one is generated and filled in. */
public final class ResendOtpClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ResendOtpClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates entirely to generateOtp; no delay or limit on repeated taps is applied here.
        activity.generateOtp();
    }
}
