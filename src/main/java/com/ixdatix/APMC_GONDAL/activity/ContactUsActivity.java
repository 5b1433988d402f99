/*
 * Shows contact details fetched from the display_contact service. onCreate binds the views, sends
 * one request with code 112 and attaches click listeners to the close button and to the call,
 * address and email rows. onNetworkTaskCompleted then fills the text views and the mobile, email
 * and address fields from the reply. Those three fields start empty and stay empty until a
 * successful reply arrives.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.ContactUsBackListener;
import app.listeners.ContactUsDialListener;
import app.listeners.ContactUsMapListener;
import app.listeners.EmailClickListener;

import network.NetworkTask;
import network.NetworkTaskListener;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity implements NetworkTaskListener
{
    public final ContactUsActivity activity = this;

    public ImageView closeButton;

    public TextView addressView;
    public TextView callView;
    public TextView emailView;
    public TextView faxView;

    public LinearLayout addressLayout;
    public LinearLayout callLayout;
    public LinearLayout emailLayout;

    /**
     * Empty until a reply with Success "1" sets them, so anything that reads them before then gets
     * empty strings.
     */
    public String mobile = "";
    public String email = "";
    public String address = "";

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        RoundedImageView ivImage = findViewById(R.id.ivImage);
        addressView = findViewById(R.id.tvAddress);
        callView = findViewById(R.id.tvCall);
        emailView = findViewById(R.id.tvEmail);
        faxView = findViewById(R.id.tvFaxNo);
        closeButton = findViewById(R.id.ivClose);

        addressLayout = findViewById(R.id.lnrAddress);
        callLayout = findViewById(R.id.lnrCall);
        emailLayout = findViewById(R.id.lnrEmail);

        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_contact");

        // This activity is passed as the listener, so the reply is handled in
        // onNetworkTaskCompleted, which checks for the same code 112.
        new NetworkTask(activity, params, 112, true, this);

        closeButton.setOnClickListener(new ContactUsBackListener(this));
        callLayout.setOnClickListener(new ContactUsDialListener(this));
        addressLayout.setOnClickListener(new ContactUsMapListener(this));
        emailLayout.setOnClickListener(new EmailClickListener(this));
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String response)
    {
        if (requestCode == 112)
        {
            // A null reply or the literal empty array "[]" leaves the layout's default texts. Any
            // other text is parsed as a JSON object, and a parse failure or a missing key is
            // caught below and only logged.
            if (response != null && !response.equals("[]"))
            {
                Log.e("contact--", response);
                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Success").equals("1"))
                    {
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each entry overwrites the same views and fields, so with two entries the
                        // second one's fax, mobile, email and address are what remain shown.
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject contact = jsonArray.getJSONObject(i);
                            faxView.setText(contact.getString("fax_no").trim());
                            mobile = contact.getString("mobile_no").trim();
                            email = contact.getString("email").trim();
                            address = contact.getString("address").trim();

                            addressView.setText(address);
                            callView.setText(mobile);
                            emailView.setText(email);
                        }
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
