/*
 * Tests the login screen against the service's farmer list. The OTP is generated on screen and
 * prefilled into four boxes, the mobile number is checked, and then a known number leads to the
 * dashboard while an unknown one leads to registration. knownFarmer builds the farmer map that
 * this class and other tests add to service.farmers before launching screens. After a login, the
 * tests read the saved session through PreferenceHelper and check the device_id the service
 * recorded.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import preferences.PreferenceHelper;

public class LoginActivityTest extends AppTest {

    /** LoginActivity as the drawer's login link opens it. */
    private static LoginActivity openLogin() {
        // TYPE LOGIN is the extra the drawer link sends.
        // withoutTheTypeExtraALoginOpensTheDashboardToo launches without it.
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("TYPE", "LOGIN"));
    }

    private static String otp(LoginActivity login) {
        // Joins the four boxes in order. An empty box adds nothing, so clearing a box shortens the
        // result.
        return login.otpInput1.getText().toString() + login.otpInput2.getText() + login.otpInput3.getText()
                + login.otpInput4.getText();
    }

    /** A farmer the stand-in already knows. */
    static Map<String, String> knownFarmer(String id, String name, String mobile) {
        // Every value is a string. shop_no, merch_name and device_id start empty, and a login
        // fills device_id.
        Map<String, String> farmer = new LinkedHashMap<>();
        farmer.put("farmer_id", id);
        farmer.put("name", name);
        farmer.put("mobile_no", mobile);
        farmer.put("village", "Gondal");
        farmer.put("taluko", "Gondal");
        farmer.put("district", "Rajkot");
        farmer.put("aadhar_no", "123412341234");
        farmer.put("shop_no", "");
        farmer.put("merch_name", "");
        farmer.put("type", "f");
        farmer.put("device_id", "");
        return farmer;
    }

    @Test
    public void knownNumberLogsInAndOpensTheDashboardWithTheFarmersName() {
        service.farmers.add(knownFarmer("1", "Ramesh Patel", "9876543210"));
        LoginActivity login = openLogin();
        // The four prefilled digits equal generatedOtp, so a login with no typing passes the OTP
        // check.
        assertEquals(4, otp(login).length());
        assertEquals(login.generatedOtp, otp(login));

        // After two boxes are cleared, resend must refill all four so they again match
        // generatedOtp.
        login.otpInput1.setText("");
        login.otpInput4.setText("");
        login.resendOtpView.performClick();
        assertEquals(4, otp(login).length());
        assertEquals(login.generatedOtp, otp(login));

        login.mobileInput.setText("9876543210");
        login.loginView.performClick();
        TestActivity dash = follow(TestActivity.class);

        // By the time the dashboard has been started, the login screen is finishing.
        assertTrue(login.isFinishing());
        // The service must have stored the Firebase messaging token as the farmer's device_id.
        assertEquals(FirebaseMessaging.getInstance().getToken().getResult(), service.farmers.get(0).get("device_id"));
        PreferenceHelper session = new PreferenceHelper(dash);
        // The session's user_id and type match the farmer_id and type that the service holds for
        // this farmer.
        assertEquals("1", session.preferences.getString("user_id", ""));
        assertEquals("f", session.preferences.getString("type", ""));
        assertEquals("Ramesh Patel", dash.loginNameText.getText().toString());
        assertEquals(View.GONE, dash.loginText.getVisibility());
        // The farmer's details stay out of the system log.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("123412341234") || log.msg.contains("Ramesh")));
    }

    @Test
    public void withoutTheTypeExtraALoginOpensTheDashboardToo() {
        service.farmers.add(knownFarmer("1", "Ramesh Patel", "9876543210"));
        LoginActivity login = launch(LoginActivity.class);
        login.mobileInput.setText("9876543210");
        login.loginView.performClick();
        follow(TestActivity.class);
    }

    @Test
    public void unknownNumberOpensRegistrationWithTheNumber() {
        LoginActivity login = openLogin();
        login.mobileInput.setText("9123456780");
        login.loginView.performClick();
        // A one-slot array lets the lambda keep the intent it took, because a captured local must
        // be effectively final.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);

        assertEquals(RegisterActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("9123456780", started[0].getStringExtra("mobile"));
        assertEquals("REGISTRATIOM", started[0].getStringExtra("TYPE"));
        assertEquals("true", started[0].getStringExtra("isFromLogin"));
        assertTrue(login.isFinishing());
        // Looking up an unknown number adds nothing to service.farmers.
        assertTrue(service.farmers.isEmpty());
    }

    @Test
    public void otpBoxesMoveTheFocusAlong() {
        LoginActivity login = openLogin();
        // Emptying box 2 puts focus on box 1. From there, a digit moves focus forward one box and
        // clearing a box moves it back one.
        login.otpInput2.setText("");
        assertTrue(login.otpInput1.isFocused());
        login.otpInput1.setText("5");
        assertTrue(login.otpInput2.isFocused());
        login.otpInput2.setText("7");
        assertTrue(login.otpInput3.isFocused());
        login.otpInput3.setText("");
        assertTrue(login.otpInput2.isFocused());
        login.otpInput3.setText("1");
        assertTrue(login.otpInput4.isFocused());
        login.otpInput4.setText("");
        assertTrue(login.otpInput3.isFocused());
    }

    @Test
    public void submitChecksTheNumberAndTheOtpBeforeSending() {
        LoginActivity login = openLogin();
        // The checks run in order: an empty number, then a nine-digit number, then a wrong OTP.
        // Each stops the submit at its own message.
        login.loginView.performClick();
        assertEquals(login.getString(R.string.enter_mobile_no), String.valueOf(login.mobileInput.getError()));

        login.mobileInput.setText("987654321");
        login.loginView.performClick();
        assertEquals(login.getString(R.string.invalid_mobile_no), String.valueOf(login.mobileInput.getError()));

        login.mobileInput.setText("9876543210");
        String right = login.otpInput4.getText().toString();
        // The last digit is replaced by one that differs from it: 0 becomes 1, and anything else
        // becomes 0. The joined OTP then no longer equals generatedOtp.
        login.otpInput4.setText(right.equals("0") ? "1" : "0");
        login.loginView.performClick();
        assertEquals(login.getString(R.string.invalid_otp), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }

    @Test
    public void serviceDownShowsLoginNotDone() throws Exception {
        // The service is stopped before launch, so the lookup fails. The screen toasts
        // login_not_done, starts nothing and stays open.
        service.stop();
        service = null;
        LoginActivity login = openLogin();
        login.mobileInput.setText("9876543210");
        login.loginView.performClick();
        waitUntil(() -> login.getString(R.string.login_not_done).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        assertFalse(login.isFinishing());
    }
}
