/*
 * Lists the complaints or reviews of the user_id saved in shared preferences, chosen by the TYPE
 * extra, and lets them be deleted. loadComplains picks the service and request code from type
 * (COMPLAIN gives 146, REVIEW gives 150), and onNetworkTaskCompleted rebuilds the list from the
 * reply. showDeleteDialog sends a delete with code 148 or 151. A successful delete reply calls
 * loadComplains again so the list is refreshed, and so does any result for request code 1111 in
 * onActivityResult.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.DisplayComplainAddListener;
import app.listeners.DisplayComplainBackListener;
import app.ui.ComplainAdapter;

import app.model.ComplainRecord;

import network.NetworkTask;
import network.NetworkTaskListener;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayComplainActivity extends AppCompatActivity implements NetworkTaskListener
{
    public final DisplayComplainActivity activity = this;

    /**
     * Set from the TYPE extra in onCreate. It decides the titles, service names, request codes and
     * which JSON keys rows are read from.
     */
    public String type = "";

    public ImageView backButton;

    public TextView titleView;

    public ShimmerFrameLayout loadingView;
    public LinearLayout contentLayout;

    public RecyclerView listView;
    /**
     * Handed to each new ComplainAdapter; cleared and refilled on every successful load.
     */
    public ArrayList<ComplainRecord> complains;
    public LinearLayout noDataLayout;

    public LinearLayout addLayout;
    public TextView addTitleView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_complain);

        // Expected to be COMPLAIN or REVIEW. Any other value leaves the layout's default titles
        // and makes loadComplains send an empty function name with code 0, which
        // onNetworkTaskCompleted ignores.
        type = getIntent().getStringExtra("TYPE");

        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.shimmerCourse);
        contentLayout = findViewById(R.id.lnrMain);

        LinearLayout lnrHeaderOption = findViewById(R.id.lnrHeaderOption);
        TextView tvListTitle = findViewById(R.id.tvListTitle);
        addLayout = findViewById(R.id.lnrAdd);
        addTitleView = findViewById(R.id.tvAddTitle);
        listView = findViewById(R.id.rvData);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView noDataImage = findViewById(R.id.ivNoDataFound);
        TextView noDataTitle = findViewById(R.id.tvNoData1);
        TextView noDataMessage = findViewById(R.id.tvNoData2);

        complains = new ArrayList<>();

        // Titles are set once here; type does not change afterwards, so they stay correct across
        // reloads.
        if (type.equalsIgnoreCase("COMPLAIN"))
        {
            titleView.setText(getResources().getString(R.string.complain));
            addTitleView.setText(getResources().getString(R.string.add_complain));
        }
        else if (type.equalsIgnoreCase("REVIEW"))
        {
            titleView.setText(getResources().getString(R.string.review));
            addTitleView.setText(getResources().getString(R.string.add_review));
        }

        backButton.setOnClickListener(new DisplayComplainBackListener(this));

        // Loading state: the shimmer is visible and the content hidden until a 146 or 150 reply
        // reverses it. Later reloads do not show the shimmer again.
        loadingView.startShimmer();
        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        loadComplains();

        addLayout.setOnClickListener(new DisplayComplainAddListener(this));
    }

    /**
     * Each call starts a fresh request and does not touch the views. The rows on screen stay until
     * its reply arrives, so a reload shows no loading state.
     */
    public final void loadComplains()
    {
        String functionName = "";
        int requestCode = 0;

        if (type.equalsIgnoreCase("COMPLAIN"))
        {
            functionName = "display_farmer_wise_complain";
            requestCode = 146;
        }
        else if (type.equalsIgnoreCase("REVIEW"))
        {
            functionName = "display_farmer_wise_review";
            requestCode = 150;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", functionName);

        // A missing user_id yields an empty string, which is still sent.
        SharedPreferences settings = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        params.put("user_id", settings.getString("user_id", ""));

        new NetworkTask(activity, params, requestCode, false, this);
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String response)
    {
        // Both list codes share this branch because type, not the code, selects which keys are
        // read below.
        if (requestCode == 146 || requestCode == 150)
        {
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            loadingView.stopShimmer();

            // For null or "[]" the no-data view appears but the adapter is not replaced, so rows
            // from an earlier load stay visible under it.
            if (response != null && !response.equals("[]"))
            {
                Log.e("suvidha--", response);

                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Success").equals("1"))
                    {
                        noDataLayout.setVisibility(View.GONE);

                        // Clearing before the loop makes a reload replace the rows instead of
                        // appending to them; for example, 3 old rows and a reply of 2 leave 2.
                        if (complains.size() > 0)
                        {
                            complains.clear();
                        }

                        // Rows are appended in the reply's order, so the adapter shows them in the
                        // order the service returns them.
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            ComplainRecord complainRecord = new ComplainRecord();

                            JSONObject entry = jsonArray.getJSONObject(i);

                            // Checked per row: any type other than COMPLAIN reads the review keys.
                            // A missing key throws JSONException, which skips the rest of the loop
                            // and the adapter update below.
                            if (type.equalsIgnoreCase("COMPLAIN"))
                            {
                                complainRecord.comp = entry.getString("comp");
                                complainRecord.compDate = entry.getString("comp_date");
                                complainRecord.comNo = entry.getString("com_no");
                                complainRecord.photoList = entry.getString("photo_list");
                                complainRecord.compId = entry.getString("comp_id");
                            }
                            else
                            {
                                complainRecord.review = entry.getString("review");
                                complainRecord.reviewDate = entry.getString("review_date");
                                complainRecord.reviewNo = entry.getString("review_no");
                                complainRecord.reviewId = entry.getString("review_id");
                            }

                            complains.add(complainRecord);
                        }
                    }
                    else
                    {
                        noDataLayout.setVisibility(View.VISIBLE);
                        complains.clear();
                    }

                    // A new adapter is built even when Success is not "1", so the old rows are
                    // replaced by the cleared list.
                    listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    listView.setAdapter(new ComplainAdapter(activity, complains, type));
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == 148 || requestCode == 151)
        {
            // Delete replies: only Success "1" reloads the list. Any other outcome, including a
            // parse error, leaves the list as it is and shows no message.
            if (response != null && !response.equals("[]"))
            {
                Log.e("suvidha--", response);

                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Success").equals("1"))
                    {
                        loadComplains();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Confirms before deleting. recordType selects the endpoint: "COMPLAIN" sends comp_id
     * with code 148, "REVIEW" sends review_id with code 151; any other value closes the dialog and
     * sends nothing.
     */
    public final void showDeleteDialog(String id, String recordType)
    {
        // Reuses the custom_exit layout, with its title and message replaced by the confirm and
        // delete texts.
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogView = inflater.inflate(R.layout.custom_exit, null);
        TextView tvOk = dialogView.findViewById(R.id.tvOk);
        TextView tvCancel = dialogView.findViewById(R.id.tvCancel);
        TextView tvTitle = dialogView.findViewById(R.id.tvtitle);
        TextView tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(getResources().getString(R.string.are_you_sure_delete));
        tvTitle.setText(getResources().getString(R.string.confirm));

        tvOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // The dialog closes before the request is sent, so its confirm button cannot be
                // pressed a second time.
                dialog.cancel();

                if (recordType.equalsIgnoreCase("COMPLAIN"))
                {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("NAMESPACEKEY", "http://tempuri.org/");
                    params.put("FUNCTIONSKEY", "delete_complain");
                    params.put("comp_id", id);

                    SharedPreferences settings = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    // delete_by carries the stored user_id, which is empty if none is saved.
                    params.put("delete_by", settings.getString("user_id", ""));

                    // DisplayComplainActivity.this is needed because a plain this here would be
                    // the anonymous click listener. The 148 reply then reaches
                    // onNetworkTaskCompleted and triggers a reload.
                    new NetworkTask(activity, params, 148, false, DisplayComplainActivity.this);
                }
                else if (recordType.equalsIgnoreCase("REVIEW"))
                {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("NAMESPACEKEY", "http://tempuri.org/");
                    params.put("FUNCTIONSKEY", "delete_review");
                    params.put("review_id", id);

                    SharedPreferences settings = activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    params.put("delete_by", settings.getString("user_id", ""));

                    new NetworkTask(activity, params, 151, false, DisplayComplainActivity.this);
                }
            }
        });

        // The cancel button only closes the dialog; nothing is sent.
        tvCancel.setOnClickListener(new CancelClickListener(dialog));

        dialog.setContentView(dialogView);
        // Not cancelable, so back presses and outside touches do not dismiss it; only the two
        // buttons close it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_round));
        dialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for any result of request 1111, whether the result code reports success or
        // cancellation.
        if (requestCode == 1111)
        {
            loadComplains();
        }
    }
}
