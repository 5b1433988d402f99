/*
 * Completion listener for a Firebase Cloud Messaging token request. On success it stores the token
 * in SplashActivity's deviceId and logs it; on failure it logs the exception and leaves deviceId
 * unchanged.
 */
package app.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.ixdatix.APMC_GONDAL.activity.SplashActivity;

/**
 * Receives the FCM registration token for the SplashActivity and stores
 * it in {@code activity.deviceId}.
 */
public final class SplashFcmTokenCallback implements OnCompleteListener<String> {

    public final SplashActivity activity;

    public SplashFcmTokenCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.e("erooorrrr", "Fetching FCM registration token failed", task.getException());
            return;
        }
        // getResult is read only after the success check, because on a failed task it would throw.
        activity.deviceId = task.getResult();
        Log.e("token====", activity.deviceId);
    }
}
