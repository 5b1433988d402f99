/*
 * Home screen built on ActionBarBaseActivity. Its layout is inflated into the inherited content
 * container, and six tiles get click listeners that receive this activity: daily price, daily
 * income, news wall, chairman, adhikari and pak registration. The inherited populateMenu is called
 * with 1 as the last step of setup. Pressing back closes the whole task rather than returning to
 * an earlier screen.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.MainAdhikariListener;
import app.listeners.MainChairmanListener;
import app.listeners.MainDailyIncomeListener;
import app.listeners.MainDailyPriceListener;
import app.listeners.MainPakRegisterListener;
import app.listeners.MainWallListener;
import preferences.PreferenceHelper;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixdatix.APMC_GONDAL.R;

public class MainActivity extends ActionBarBaseActivity {
    public LinearLayout dailyPriceLayout;
    public LinearLayout dailyIncomeLayout;
    public LinearLayout newsLayout;
    public LinearLayout chairmanLayout;
    public LinearLayout adhikariLayout;
    public LinearLayout pakRegistrationLayout;
    public PreferenceHelper preferenceHelper;
    public final MainActivity activity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views of activity_main are attached under the inherited contentContainer rather than set
        // as the content view, so the findViewById calls below only work after this line.
        inflater.inflate(R.layout.activity_main, contentContainer);
        dailyPriceLayout = findViewById(R.id.lnrDailyPrice);
        dailyIncomeLayout = findViewById(R.id.lnrDailyIncome);
        pakRegistrationLayout = findViewById(R.id.lnrPakRegistration);
        newsLayout = findViewById(R.id.lnrNews);
        LinearLayout facilityLayout = findViewById(R.id.lnrFacility);
        chairmanLayout = findViewById(R.id.lnrChairman);
        adhikariLayout = findViewById(R.id.lnrAdhikari);
        preferenceHelper = new PreferenceHelper(activity);
        dailyIncomeLayout.setOnClickListener(new MainDailyIncomeListener(this));
        dailyPriceLayout.setOnClickListener(new MainDailyPriceListener(this));
        newsLayout.setOnClickListener(new MainWallListener(this));
        chairmanLayout.setOnClickListener(new MainChairmanListener(this));
        adhikariLayout.setOnClickListener(new MainAdhikariListener(this));
        pakRegistrationLayout.setOnClickListener(new MainPakRegisterListener(this));


        populateMenu(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAffinity also finishes every activity below this
        // one in the same affinity, so back from the home screen leaves the app's screens.
        finishAffinity();
    }
}
