/*
 * Checks that each of the four token callbacks, when given a failed task, leaves the activity's
 * deviceId as the empty string.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.ixdatix.APMC_GONDAL.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;

import app.listeners.InsertFarmerFcmTokenCallback;
import app.listeners.LoginFcmTokenCallback;
import app.listeners.RegisterFcmTokenCallback;
import app.listeners.SplashFcmTokenCallback;

/** A failed token task leaves the empty default. */
public class FcmTokenTest extends AppTest {

    @Test
    public void failedTokenTaskLeavesTheEmptyDefault() {
        // The task fails with an IOException, so the callbacks have no token result to read.
        Task<String> failed = Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        // Calling get() without create() builds the activity without running its lifecycle, so
        // only the callback acts on it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        new SplashFcmTokenCallback(splash).onComplete(failed);
        assertEquals("", splash.deviceId);
        InsertFarmerDetailActivity form = Robolectric.buildActivity(InsertFarmerDetailActivity.class).get();
        new InsertFarmerFcmTokenCallback(form).onComplete(failed);
        assertEquals("", form.deviceId);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        new LoginFcmTokenCallback(login).onComplete(failed);
        assertEquals("", login.deviceId);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).get();
        new RegisterFcmTokenCallback(register).onComplete(failed);
        assertEquals("", register.deviceId);
    }
}
