/*
 * Shows a thank-you screen with the complaint number from the "no" intent extra, and hands the
 * go-to-complain view to ThankyouCloseListener.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.listeners.ThankyouCloseListener;

import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

public class ThankyouActivity extends AppCompatActivity {
    public TextView titleView, goToComplainView, messageView, responseMessageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou);

        titleView = findViewById(R.id.tvTitle);
        goToComplainView = findViewById(R.id.lnrGoToComplain);
        messageView = findViewById(R.id.tvMsg);
        responseMessageView = findViewById(R.id.tvMsg2);


        titleView.setText(getResources().getString(R.string.thanks_for_complain));
        goToComplainView.setText(getResources().getString(R.string.go_to_complain));
        // The number follows a space; a missing extra is concatenated as the text "null".
        messageView.setText(getString(R.string.your_complain_no_is) + " " + getIntent().getStringExtra("no"));
        responseMessageView.setText(getString(R.string.we_will_response_you_soon));

        goToComplainView.setOnClickListener(new ThankyouCloseListener(this));

    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK before finishing, so a caller started for a result gets OK rather
        // than the default canceled result.
        this.setResult(RESULT_OK);
        this.finish();
    }

}
