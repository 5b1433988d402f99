package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Map;

import app.listeners.InsertFarmerFcmTokenCallback;
import app.listeners.LoginFcmTokenCallback;
import app.listeners.RegisterFcmTokenCallback;
import app.listeners.SplashFcmTokenCallback;

/** The install's FCM token goes out as device_id; a failed token task leaves it empty. */
public class FcmTokenTest extends AppTest {

    @Test
    public void registrationAndLoginSendTheTokenAsDeviceId() {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        RegisterActivity register = launch(RegisterActivity.class, new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("TYPE", "REGISTRATIOM").putExtra("mobile", "9876543210"));
        register.nameField.setText("Ramesh Patel");
        register.aadharField.setText("123412341234");
        register.cityField.setText("Rajpur");
        register.talukaField.setText("Gondal");
        register.districtField.setText("Rajkot");
        register.findViewById(R.id.tvRegister).performClick();
        waitUntil(() -> !service.farmers.isEmpty() && register.isFinishing());
        Map<String, String> farmer = service.farmers.get(0);
        assertEquals(token, farmer.get("device_id"));

        farmer.put("device_id", "old-token");
        LoginActivity login = launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("TYPE", "LOGIN"));
        login.mobileInput.setText("9876543210");
        login.findViewById(R.id.tvLogin).performClick();
        waitUntil(login::isFinishing);
        assertEquals(token, farmer.get("device_id"));
    }

    @Test
    public void failedTokenTaskLeavesTheEmptyDefault() {
        Task<String> failed = Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        new SplashFcmTokenCallback(splash).onComplete(failed);
        assertEquals("", splash.deviceId);
        InsertFarmerDetailActivity form = Robolectric.buildActivity(InsertFarmerDetailActivity.class).get();
        new InsertFarmerFcmTokenCallback(form).onComplete(failed);
        assertEquals("", form.selectedValue);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        new LoginFcmTokenCallback(login).onComplete(failed);
        assertEquals("", login.msg);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).get();
        new RegisterFcmTokenCallback(register).onComplete(failed);
        assertEquals("", register.emptyText);
    }
}
