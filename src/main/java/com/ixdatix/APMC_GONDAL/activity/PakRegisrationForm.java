/*
 * Pak registration form. onCreate fills village and mobile from PreferenceHelper, shows today's
 * date and starts request 104. The reply to that request fills pakList and merchantList and uses
 * the result4 purchase flags to show either the form or an availability message. applySelection
 * stores the chosen ids, purchase limit and unit in public fields, and showMessageDialog reuses
 * maxPurchase and jathoType for the quantity-limit message. The reply to request 105 either
 * finishes the form, with RESULT_OK or a jump to DisplayPakRegisterListActivity depending on the
 * TYPE extra, or shows why the registration was not accepted.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.MessageDialog;
import app.listeners.NoOpClickListener;
import app.listeners.VepariNameClickListener;
import app.listeners.PakFormBackListener;
import app.listeners.PakFormTextWatcher;
import app.listeners.PakRegisterClickListener;
import app.listeners.PakRegisterSubjectListener;
import app.model.PakItem;
import network.NetworkTask;
import network.NetworkTaskListener;
import preferences.PreferenceHelper;
import app.ui.ItemSearchAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PakRegisrationForm extends AppCompatActivity implements NetworkTaskListener {


    public EditText khedutNameInput;
    public EditText khedutSurnameInput;
    public EditText fatherNameInput;
    public TextView vepariNameView;
    public TextView paakView;
    public TextView registerView;
    public EditText jathooInput;
    public TextView dateView;
    public ImageView backButton;
    public EditText villageInput;
    public TextView mobileView;
    public NestedScrollView scrollView;
    public PreferenceHelper session;

    /**
     * Hold the current date read from calendar in onCreate; month stays zero-based, as Calendar
     * returns it.
     */
    public int year;
    public int month;
    public int day;
    public String pakName = "";
    public String merchantName = "";
    public String formattedDate = "";
    public LinearLayout availabilityLayout;
    public ImageView availableImage;
    public TextView availableMessage;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public ItemSearchAdapter pakAdapter;
    public ArrayList<PakItem> pakList, merchantList;
    public final PakRegisrationForm self = this;
    /**
     * pakId, merchantId and maxPurchase stay "0" until applySelection receives a PAAK or MERCHANT
     * choice.
     */
    public String pakId = "0";
    public String merchantId = "0";
    public String maxPurchase = "0";
    public String jathoType = "";
    public MessageDialog dialogHelper;
    public final Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pak_regisration_form);
        backButton = findViewById(R.id.ivBack);
        TextView titleView = findViewById(R.id.tvTitle);
        khedutNameInput = findViewById(R.id.etKhedutName);
        vepariNameView = findViewById(R.id.tvVepariName);
        paakView = findViewById(R.id.tvPaak);
        registerView = findViewById(R.id.tvRegister);
        jathooInput = findViewById(R.id.etjathoo);
        dateView = findViewById(R.id.tvDate);
        villageInput = findViewById(R.id.etVillege);
        mobileView = findViewById(R.id.etMobileNo);
        scrollView = findViewById(R.id.nestedScroll);
        LinearLayout dateLayout = findViewById(R.id.lnrDate);
        availabilityLayout = findViewById(R.id.lnrAvailability);
        availableImage = findViewById(R.id.ivImageAvailable);
        availableMessage = findViewById(R.id.tvAvailableMessage);
        khedutSurnameInput = findViewById(R.id.etKhedutSurname);
        fatherNameInput = findViewById(R.id.etFatherName);


        dialogHelper = new MessageDialog(self);
        session = new PreferenceHelper(self);
        pakList = new ArrayList<>();
        merchantList = new ArrayList<>();
        HashMap<String, String> map = new HashMap<>();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "display_pak_and_merchant");
        // This activity is passed as the listener, and replies tagged 104 are handled in
        // onNetworkTaskCompleted.
        new NetworkTask(self, map, 104, true, self);

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Calendar months count from 0, hence month + 1. With month index 2, day 5 and year Y, the
        // string "3-5-Y" parses and formats as "05 Mar Y".
        String dateStr= (month + 1)+"-"+day+"-"+year;
        Date date = null;
        try {
            date = inputFormat.parse(dateStr);
            formattedDate=outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse error the date view receives null, which a TextView shows as empty text.
            formattedDate = null;
        }
        dateView.setText(formattedDate);

        paakView.setOnClickListener(new PakRegisterSubjectListener(this));
        vepariNameView.setOnClickListener(new VepariNameClickListener());
        registerView.setOnClickListener(new PakRegisterClickListener(this));
        dateView.setOnClickListener(new NoOpClickListener());
        backButton.setOnClickListener(new PakFormBackListener(this));

        jathooInput.addTextChangedListener(new PakFormTextWatcher(this));
        String name = session.getName();
        String[] names = name.split(" ");
        // Reads the same "city" key that InsertFarmerDetailActivity writes the village into; an
        // absent key gives an empty field.
        villageInput.setText(session.preferences.getString("city", ""));
        mobileView.setText(session.getMobileNo());
    }

    /**
     * Builds a new titleless dialog from dialog_mobile_validation on each call, and the key is
     * compared ignoring case. JATHO joins mssage1, maxPurchase, jathoType and mssage2, so a limit
     * of "50" with unit "kg" gives "<mssage1> 50 kg <mssage2>". MOBILE_VALIDATION shows the
     * mobile_validation string, and any other key leaves the layout's own text.
     */
    public void showMessageDialog(String key) {
        final Dialog dialog = new Dialog(self, R.style.MyAlertDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_mobile_validation, null);
        dialog.setContentView(view);
        ImageView imgClose = view.findViewById(R.id.ivClose);
        TextView msgTextView = view.findViewById(R.id.tvMsg);
        if (key.equalsIgnoreCase("JATHO")) {

            String msg = getResources().getString(R.string.mssage1) + " " + maxPurchase + " " + jathoType + " " + getResources().getString(R.string.mssage2);
            msgTextView.setText(msg);
        } else if (key.equalsIgnoreCase("MOBILE_VALIDATION")) {
            String msg = getResources().getString(R.string.mobile_validation);
            msgTextView.setText(msg);
        }
        imgClose.setOnClickListener(new DismissListener(dialog));
        // The close icon dismisses the dialog through DismissListener; the rounded drawable
        // replaces the default window background.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_round_with_no_padding));
        dialog.show();
    }


    /**
     * Applies a choice by type, and bottomSheet must already be set because both branches dismiss
     * it. PAAK stores the id, name, limit and unit and clears the quantity typed for the previous
     * pak. MERCHANT stores only id and name. Any other type changes nothing and leaves the sheet
     * open.
     */
    public void applySelection(String code, String name, String count, String unit, String type) {
        if (type.equalsIgnoreCase("PAAK")) {
            bottomSheet.dismiss();
            pakId = code;
            maxPurchase = count;
            jathoType = unit;
            pakName = name;
            paakView.setText(name);
            jathooInput.setText("");
        } else if (type.equalsIgnoreCase("MERCHANT")) {
            bottomSheet.dismiss();
            merchantId = code;
            merchantName = name;
            vepariNameView.setText(name);
            vepariNameView.setText(merchantName);
        }

    }

    @Override
    public void onBackPressed() {
        // With a TYPE extra, normal back handling returns to the caller; without it, the form
        // closes and opens the registration list instead.
        if (getIntent().hasExtra("TYPE")) {
            super.onBackPressed();
        } else {
            finish();
            startActivity(new Intent(self, DisplayPakRegisterListActivity.class));
        }

    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String response) {
        if (requestCode == 104) {
            if (response != null && !response.equals("[]")) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Success").equalsIgnoreCase("1")) {

                        // Both lists are emptied before refilling, so a repeated reply does not
                        // duplicate entries.
                        if (pakList.size() > 0)
                            pakList.clear();
                        if (merchantList.size() > 0)
                            merchantList.clear();
                        // result3 holds paks with a limit and unit, and result2 holds merchants
                        // with only id and pedhi_name, which is why merchants use the two-argument
                        // PakItem.
                        JSONArray paakArray = jsonObject.getJSONArray("result3");
                        JSONArray merchantArray = jsonObject.getJSONArray("result2");
                        for (int i = 0; i < paakArray.length(); i++) {
                            JSONObject itemObject = paakArray.getJSONObject(i);
                            pakList.add(new PakItem(itemObject.getString("pak_id"), itemObject.getString("name"), itemObject.getString("jattho_type"), itemObject.getString("max_purchase")));
                        }

                        for (int i = 0; i < merchantArray.length(); i++) {
                            JSONObject itemObject = merchantArray.getJSONObject(i);
                            merchantList.add(new PakItem(itemObject.getString("id"), itemObject.getString("pedhi_name")));
                        }

                        // Each entry sets visibility again, so the last entry decides, and an
                        // empty result4 leaves both views as the layout declared them. A purchase
                        // value of "true" or "1", in any case, shows the form.
                        JSONArray availabilityArray = jsonObject.getJSONArray("result4");
                        for (int i = 0; i < availabilityArray.length(); i++) {
                            JSONObject itemObject = availabilityArray.getJSONObject(i);
                            if (itemObject.getString("purchase").equalsIgnoreCase("true") || itemObject.getString("purchase").equalsIgnoreCase("1")) {
                                scrollView.setVisibility(View.VISIBLE);
                                availabilityLayout.setVisibility(View.GONE);
                            } else {
                                scrollView.setVisibility(View.GONE);
                                availabilityLayout.setVisibility(View.VISIBLE);
                                availableImage.setImageResource(R.drawable.ic_namste);
                                availableMessage.setText(getResources().getString(R.string.jansi_dialog));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // A parse error is only printed: the lists may be left partly filled and no
                    // message is shown.
                    e.printStackTrace();
                }

            }

        } else if (requestCode == 105) {
            if (response != null && !response.equals("[]")) {
                Log.e("pakregistration--", "--" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "1" finishes the form, "2" opens the mobile validation dialog, "3" shows the
                    // jansi_dialog text through MessageDialog, and anything else shows the
                    // no_data_found toast.
                    String status = jsonObject.getString("Success");
                    if (status.equalsIgnoreCase("1")) {
                    // When started with a TYPE extra, the caller gets RESULT_OK; otherwise the
                    // list screen opens. finish runs in both cases.
                    if (getIntent().hasExtra("TYPE")) {
                    setResult(RESULT_OK);
                    }else{
                        startActivity(new Intent(self, DisplayPakRegisterListActivity.class));
                    }
                        finish();
                    } else if (status.equalsIgnoreCase("2")) {
                        showMessageDialog("MOBILE_VALIDATION");
                    } else if (status.equalsIgnoreCase("3")) {
                        new MessageDialog(self).showMessage(getResources().getString(R.string.jansi_dialog));
                    } else {

                        Toast.makeText(self, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {

                // A null or "[]" reply shows no_data_found, while a JSON parse error above shows
                // nothing.
                Toast.makeText(self, getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();

            }
        }

    }
}
