/*
 * Phone-number login screen. onCreate fills four single-digit OTP fields through generateOtp,
 * keeps the combined code in the public field generatedOtp, and hands submit, resend and per-digit
 * text changes to listener classes that receive this activity. The reply to request code 111
 * decides the next screen. A Success value of "1" saves each returned farmer record through
 * PreferenceHelper.saveFarmer and opens TestActivity. Any other value sends the typed mobile
 * number on to RegisterActivity, and a missing or unparseable reply shows a toast.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.ResendOtpClickListener;
import app.listeners.LoginFcmTokenCallback;
import app.listeners.LoginOtpFirstWatcher;
import app.listeners.LoginOtpFourthWatcher;
import app.listeners.LoginOtpSecondWatcher;
import app.listeners.LoginOtpThirdWatcher;
import app.listeners.LoginSubmitListener;
import network.NetworkTaskListener;
import preferences.PreferenceHelper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import java.security.SecureRandom;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements NetworkTaskListener {
    public EditText mobileInput;
    public LinearLayout otpLayout;
    public TextView loginView;
    public TextView resendOtpView;
    public EditText otpInput1;
    public EditText otpInput2;
    public EditText otpInput3;
    public EditText otpInput4;
    public PreferenceHelper session;
    public LinearLayout mobileLayout;
    /**
     * Empty until generateOtp runs in onCreate; afterwards it holds the four digits without
     * separators.
     */
    public String generatedOtp = "";
    public final LoginActivity self = this;
    public String deviceId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileInput = findViewById(R.id.etMobileNo);
        otpLayout = findViewById(R.id.lnrOTP);
        resendOtpView = findViewById(R.id.tvResendOtp);
        loginView = findViewById(R.id.tvLogin);
        ImageView iconView = findViewById(R.id.ivLogin);
        otpInput1 = findViewById(R.id.etOtp1);
        otpInput2 = findViewById(R.id.etOtp2);
        otpInput3 = findViewById(R.id.etOtp3);
        otpInput4 = findViewById(R.id.etOtp4);
        mobileLayout = findViewById(R.id.lnrMobile);
        session = new PreferenceHelper(self);
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new LoginFcmTokenCallback(this));
        // Runs after the four OTP fields are looked up because it writes into them, and before the
        // text watchers are attached, so its setText calls do not reach those watchers.
        generateOtp();

        loginView.setOnClickListener(new LoginSubmitListener(this));
        resendOtpView.setOnClickListener(new ResendOtpClickListener(this));
        otpInput1.addTextChangedListener(new LoginOtpFirstWatcher(this));
        otpInput2.addTextChangedListener(new LoginOtpSecondWatcher(this));
        otpInput3.addTextChangedListener(new LoginOtpThirdWatcher(this));
        otpInput4.addTextChangedListener(new LoginOtpFourthWatcher(this));

    }

    /**
     * Builds four random digits from SecureRandom, each followed by a slash, then splits on the
     * slash to fill one field per digit. For draws 3, 0, 7 and 1 the string is "3/0/7/1/"; split
     * drops the trailing empty piece and gives {"3","0","7","1"}, and generatedOtp becomes "3071".
     * Each call replaces both the field texts and generatedOtp.
     */
    public void generateOtp() {
        SecureRandom random = new SecureRandom();
        String digits = "";
        // i runs from 0 to 3 inclusive, which gives four iterations to match the four fields.
        for (int i = 0; i <= 3; i++) {
            digits = digits + random.nextInt(10) + "/";
        }

        String[] digitArray = digits.split("/");
        otpInput1.setText(digitArray[0]);
        otpInput2.setText(digitArray[1]);
        otpInput3.setText(digitArray[2]);
        otpInput4.setText(digitArray[3]);
        generatedOtp = digits.replace("/", "");
    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        // Only request code 111 is handled; other codes fall through without effect.
        if (requestCode == 111) {
            if (response != null && !response.equals("[]")) {
                Log.e("register--", "login reply received");

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success key throws JSONException and ends in the login_not_done
                    // toast.
                    if (jsonObject.getString("Success").equals("1")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObject = jsonArray.getJSONObject(i);
                            // saveFarmer takes ten values in this order; a missing key in a record
                            // throws before that record is saved.
                            session.saveFarmer(itemObject.getString("farmer_id"), itemObject.getString("name"), itemObject.getString("mobile_no"),
                                    itemObject.getString("village"), itemObject.getString("taluko"), itemObject.getString("district"), itemObject.getString("aadhar_no"), itemObject.getString("shop_no"), itemObject.getString("merch_name"), itemObject.getString("type"));
                            finish();
                            startActivity(new Intent(self, TestActivity.class));
                        }
                    } else {
                        // Any Success value other than "1" leads to RegisterActivity, carrying the
                        // typed mobile number and TYPE.
                        finish();
                        // When this screen was started with a TYPE extra, isFromLogin with the
                        // value "true" is added as well; otherwise only mobile and TYPE are
                        // passed.
                        if (getIntent().hasExtra("TYPE")) {
                            startActivity(new Intent(self, RegisterActivity.class).putExtra("mobile", mobileInput.getText().toString()).putExtra("TYPE","REGISTRATIOM").putExtra("isFromLogin", "true"));
                        } else {
                            startActivity(new Intent(self, RegisterActivity.class).putExtra("mobile", mobileInput.getText().toString()).putExtra("TYPE","REGISTRATIOM"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(self, getResources().getString(R.string.login_not_done), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(self, getResources().getString(R.string.login_not_done), Toast.LENGTH_SHORT).show();

            }
        }


    }
}
