/*
 * Shows the yard facility information fetched once from the server in onCreate. A shimmer
 * placeholder covers the screen until the reply for request code 152 arrives. The content is then
 * shown, and the HTML in the reply's message field is rendered into a text view. An empty reply, a
 * non-1 Success value or a parse failure shows the no-data layout instead.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.SuvidhaBackListener;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AdhikariItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import network.NetworkTask;
import network.NetworkTaskListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuvidhaListActivity extends AppCompatActivity implements NetworkTaskListener {

    public final SuvidhaListActivity activity = this;
    public ImageView backButton;
    public TextView titleView, messageView;
    public ShimmerFrameLayout shimmerView;
    public LinearLayout contentLayout, noDataLayout;
    public ArrayList<AdhikariItem> items;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suvidha_list);

        RecyclerView rvList = findViewById(R.id.rvData);
        shimmerView = findViewById(R.id.shimmerCourse);
        contentLayout = findViewById(R.id.lnrMain);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView noDataImage = findViewById(R.id.ivNoDataFound);
        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.webView);
        TextView noDataTitle = findViewById(R.id.tvNoData1);
        TextView noDataDescription = findViewById(R.id.tvNoData2);

       items = new ArrayList<>();
        backButton.setOnClickListener(new SuvidhaBackListener(this));
        titleView.setText(getResources().getString(R.string.faciltiy));

        // Starting the shimmer and hiding the main layout creates a loading state that
        // onNetworkTaskCompleted undoes.
        shimmerView.startShimmer();
        shimmerView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        final HashMap<String, String> map = new HashMap<>();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "display_yard_facality");
        // Passing this activity as the listener routes the reply to onNetworkTaskCompleted with
        // code 152.
        new NetworkTask(activity, map, 152, false, SuvidhaListActivity.this);
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String data) {

        if (requestCode == 152) {
            // The loading state is cleared before any early return, so the placeholder never stays
            // up, whatever the reply.
            shimmerView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            shimmerView.stopShimmer();

            // A missing reply or an empty array shows the no-data layout and leaves the message
            // view untouched.
            if (data == null || data.equals("[]")) {
                noDataLayout.setVisibility(View.VISIBLE);
                return;
            }

            Log.e("suvidha--", data);
            try {
                JSONObject jsonObject = new JSONObject(data);
                String success = jsonObject.getString("Success");
                if (success.equals("1")) {
                    // Hidden explicitly so the layout's default visibility does not decide what a
                    // successful reply shows.
                    noDataLayout.setVisibility(View.GONE);
                    if (items.size() > 0) {
                        items.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Every record writes to the same text view, so with two results only the
                    // second message stays visible.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject attributesObj = jsonArray.getJSONObject(i);
                        String message = attributesObj.getString("message");
                        // The message is parsed as HTML, so its tags are rendered as formatting
                        // instead of being shown as text.
                        messageView.setText(Html.fromHtml(message));
                    }
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
