/*
 * Screen that lists commission agents fetched from the web service, with a search bar that filters
 * the list. onCreate shows a shimmer, hides the content, requests display_merchant with request
 * code 103 and attaches the search, text-change and clear listeners. onNetworkTaskCompleted parses
 * the reply into AdhikariItem objects and binds a CommissionAgentAdapter, which it keeps in the
 * adapter field. onBackPressed closes an open search bar and resets the filter before it lets the
 * screen close. The listeners receive this activity, and adapter stays null until a reply has been
 * parsed.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.CommissionAgentBackButtonListener;
import app.listeners.CommissionAgentBackListener;
import app.listeners.CommissionAgentSearchListener;
import app.listeners.CommissionAgentTextWatcher;
import app.ui.CommissionAgentAdapter;
import app.model.AdhikariItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import network.NetworkTaskListener;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkTask;

public class CommissionAgentListActivity extends BaseActivity implements NetworkTaskListener {

    public final CommissionAgentListActivity self = this;

    public ImageView backButton, searchButton, clearSearchButton;
    public TextView titleText;
    public LinearLayout mainLayout, searchLayout, noDataLayout, mainSearchLayout;
    public EditText searchInput;
    /**
     * Agents reuse AdhikariItem, filling its shop, merchant and pak fields instead of the staff
     * fields.
     */
    public ArrayList<AdhikariItem> agents;
    public RecyclerView recyclerView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set only in onNetworkTaskCompleted; onBackPressed checks it for null because the back key
     * can be pressed before any reply arrives.
     */
    public CommissionAgentAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_agent_list);

        Toolbar toolbar = findViewById(R.id.toolbar);

        mainLayout = findViewById(R.id.lnrMain);

        backButton = findViewById(R.id.ivBack);
        titleText = findViewById(R.id.tvToolbarTitle);
        searchButton = findViewById(R.id.ivSearch);
        searchLayout = findViewById(R.id.lnrSearch);
        searchInput = findViewById(R.id.etSearch);
        clearSearchButton = findViewById(R.id.ivClose);

        shimmerLayout = findViewById(R.id.shimmerCourse);
        recyclerView = findViewById(R.id.rvData);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView noDataImage = findViewById(R.id.ivNoDataFound);

        TextView noDataTitle = findViewById(R.id.tvNoData1);

        TextView noDataMessage = findViewById(R.id.tvNoData2);

        mainSearchLayout = findViewById(R.id.lnrMainSearch);

        agents = new ArrayList<>();

        backButton.setOnClickListener(new CommissionAgentBackListener(this));
        titleText.setText(getResources().getString(R.string.commision_agent));

        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        mainLayout.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_merchant");

        new NetworkTask(self, params, 103, false, this);

        searchButton.setOnClickListener(new CommissionAgentSearchListener(this));
        searchInput.addTextChangedListener(new CommissionAgentTextWatcher(this));
        clearSearchButton.setOnClickListener(new CommissionAgentBackButtonListener(this));
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String result) {

        // Only the reply tagged 103, the code passed in onCreate, is handled.
        if (requestCode == 103) {

            // The shimmer and content are switched before parsing, so the content area appears
            // even for an empty or failed reply.
            shimmerLayout.setVisibility(View.GONE);
            shimmerLayout.stopShimmer();

            mainLayout.setVisibility(View.VISIBLE);

            // A null or literal "[]" reply goes straight to the no-data view.
            if (result != null && !result.equals("[]")) {
                Log.e("merchant--", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Success").equals("1")) {
                        noDataLayout.setVisibility(View.GONE);

                        // Clearing first makes a repeated reply replace the list instead of
                        // appending to it.
                        if (agents.size() > 0) {
                            agents.clear();
                        }

                        JSONArray array = jsonObject.getJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            AdhikariItem item = new AdhikariItem();
                            JSONObject object = array.getJSONObject(i);

                            // The id value is read and discarded, but a missing id still throws
                            // JSONException before the item is added.
                            object.getString("id");
                            item.pedhiName = object.getString("pedhi_name");
                            item.shopNo = object.getString("shop_no");
                            item.merchantName = object.getString("merch_name");
                            item.mobile = object.getString("mobile_no");
                            item.pakName = object.getString("pak_name");

                            agents.add(item);
                        }
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    recyclerView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
                    // A new adapter replaces any earlier one, and the field is updated so that
                    // onBackPressed filters the current list.
                    adapter = new CommissionAgentAdapter(self, agents);
                    recyclerView.setAdapter(adapter);
                } catch (JSONException e) {
                    // After a parse error, adapter keeps its previous value (null on the first
                    // reply) and the no-data view stays hidden.
                    e.printStackTrace();
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // While the search bar is open, back only closes it and brings mainSearchLayout back; a
        // second back press leaves the screen.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            mainSearchLayout.setVisibility(View.VISIBLE);
            if (adapter != null) {
                // An empty filter string restores the full list; the null check covers a back
                // press before any adapter has been bound.
                adapter.getFilter().filter("");
            }


        } else {
            super.onBackPressed();
        }
    }
}
