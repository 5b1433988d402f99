/*
 * Shows the directors returned by the display_director service in a two-column grid. onCreate
 * shows a shimmer, hides the content and sends one request with code 147. onNetworkTaskCompleted
 * swaps the shimmer for the content. It then either fills the list with the name, mobile and photo
 * of each entry or shows the no-data view.
 */
package com.ixdatix.APMC_GONDAL.activity;

import app.listeners.DisplayDirectorsBackListener;
import app.ui.DirectorAdapter;

import network.NetworkTask;
import network.NetworkTaskListener;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AdhikariItem;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayDirectorsActivity extends AppCompatActivity implements NetworkTaskListener
{
    public final DisplayDirectorsActivity activity = this;

    public ImageView backButton;

    public TextView titleView;

    public ShimmerFrameLayout loadingView;
    public LinearLayout contentLayout;

    public RecyclerView listView;
    /**
     * Filled only by a Success "1" reply; each entry becomes one AdhikariItem.
     */
    public ArrayList<AdhikariItem> directors;
    public LinearLayout noDataLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_directors);

        listView = findViewById(R.id.rvData);
        loadingView = findViewById(R.id.shimmerCourse);
        contentLayout = findViewById(R.id.lnrMain);

        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView noDataImage = findViewById(R.id.ivNoDataFound);

        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);

        directors = new ArrayList<>();

        titleView.setText(getResources().getString(R.string.directors));

        backButton.setOnClickListener(new DisplayDirectorsBackListener(this));

        loadingView.startShimmer();
        loadingView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        HashMap<String, String> params = new HashMap<>();
        params.put("NAMESPACEKEY", "http://tempuri.org/");
        params.put("FUNCTIONSKEY", "display_director");

        // This activity receives the reply; only code 147 is handled.
        new NetworkTask(activity, params, 147, false, this);
    }

    @Override
    public final void onNetworkTaskCompleted(int requestCode, String response)
    {
        if (requestCode == 147)
        {
            // The loading state ends on any 147 reply, including a null or empty one, so the
            // shimmer is removed even when there is no data.
            loadingView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            loadingView.stopShimmer();

            // A null reply or "[]" shows only the no-data view. No adapter is set, so the grid
            // stays empty.
            if (response != null && !response.equals("[]"))
            {
                Log.e("directors--", response);

                try
                {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("Success").equals("1"))
                    {
                        noDataLayout.setVisibility(View.GONE);

                        // Cleared so a repeated reply replaces rows rather than appending to them.
                        if (directors.size() > 0)
                        {
                            directors.clear();
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            AdhikariItem director = new AdhikariItem();

                            JSONObject entry = jsonArray.getJSONObject(i);

                            // A missing key throws JSONException, which skips the adapter below,
                            // so no rows are shown.
                            director.name = entry.getString("name");
                            director.mobile = entry.getString("mobile_no");
                            director.imagePath = entry.getString("photo_live");

                            directors.add(director);
                        }
                    }
                    else
                    {
                        // Any Success value other than "1" shows the no-data view, while an
                        // adapter over the current list is still set below.
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    // Two columns: five directors fill three rows, the last with one item.
                    listView.setLayoutManager(new GridLayoutManager(DisplayDirectorsActivity.this, 2));
                    listView.setAdapter(new DirectorAdapter(activity, directors));
                } catch (JSONException e)
                {
                    // A parse failure is only logged. The loading state has already ended, so an
                    // empty content area is left.
                    e.printStackTrace();
                }
            }
            else
            {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
