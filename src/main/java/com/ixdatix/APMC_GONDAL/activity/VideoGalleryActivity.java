/*
 * Shows the video gallery from the display_video_gallery service. onCreate hides the main layout
 * behind a shimmer placeholder and sends the request under code 113. onNetworkTaskCompleted
 * removes the placeholder and turns each result entry into a VideoBean with title, description and
 * URL. It binds them through VideoAdapter, which also receives this activity. A null reply, "[]"
 * or a Success value other than "1" shows the no-data layout.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.VideoGalleryBackListener;

import app.ui.VideoAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.bean.VideoBean;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.NetworkTask;
import network.NetworkTaskListener;

public class VideoGalleryActivity extends AppCompatActivity implements NetworkTaskListener {

    /**
     * The activity used as Context for the request and the layout manager, and passed to
     * VideoAdapter.
     */
    public final VideoGalleryActivity self = this;
    public RecyclerView videoView;
    public ShimmerFrameLayout shimmerView;
    public LinearLayout mainLayout, noDataLayout;
    public ImageView backButton;
    public TextView titleView;
    public ArrayList<VideoBean> videos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);

        videoView = findViewById(R.id.rvData);
        shimmerView = findViewById(R.id.shimmerCourse);
        mainLayout = findViewById(R.id.lnrMain);
        noDataLayout = findViewById(R.id.lnrNoDataFound);
        ImageView noDataImage = findViewById(R.id.ivNoDataFound);
        backButton = findViewById(R.id.ivBack);
        titleView = findViewById(R.id.tvTitle);
        videos = new ArrayList<VideoBean>();

        backButton.setOnClickListener(new VideoGalleryBackListener(this));
        titleView.setText(getResources().getString(R.string.video_gallery));
        shimmerView.startShimmer();
        shimmerView.setVisibility(View.VISIBLE);
        // The main layout stays hidden until the reply handler runs.
        mainLayout.setVisibility(View.GONE);


        HashMap<String, String> requestSet = new HashMap<String, String>();
        requestSet.put("NAMESPACEKEY", "http://tempuri.org/");
        requestSet.put("FUNCTIONSKEY", "display_video_gallery");
        // Code 113 is matched in onNetworkTaskCompleted; any other code is ignored there.
        new NetworkTask(self, requestSet, 113, false, this);

    }

    @Override
    public void onNetworkTaskCompleted(int requestCode, String result) {
        switch (requestCode) {
            case 113:
                // The placeholder is removed on every reply to this request before parsing, so bad
                // or empty data still ends the loading state.
                shimmerView.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                shimmerView.stopShimmer();
                if (result != null && !result.equals("[]")) {
                    Log.e("suvidha--", result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String success = jsonObject.getString("Success");
                        if (success.equals("1")) {
                            noDataLayout.setVisibility(View.GONE);
                            // Clearing first keeps items from an earlier reply from being shown
                            // twice.
                            if (videos.size() > 0)
                                videos.clear();
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                VideoBean item = new VideoBean();

                                JSONObject itemObject = jsonArray.getJSONObject(i);

                                // The description comes from the key spelled "decription". The id
                                // is read too, and getString throws for any of these four keys if
                                // it is missing, which stops the loop.
                                item.description = itemObject.getString("decription");
                                String id = itemObject.getString("id");
                                item.title = itemObject.getString("title");
                                item.url = itemObject.getString("url");

                                videos.add(item);
                            }
                        } else {
                            // Other Success values show the no-data layout, yet the adapter below
                            // is still set with whatever videos holds.
                            noDataLayout.setVisibility(View.VISIBLE);

                        }


                        // Binding runs for both Success branches but not after a JSONException.
                        videoView.setLayoutManager(new LinearLayoutManager(self, LinearLayoutManager.VERTICAL, false));
                        VideoAdapter videoAdapter = new VideoAdapter(self, videos);
                        videoView.setAdapter(videoAdapter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null reply or the literal "[]" shows the no-data layout without binding an
                    // adapter.
                    noDataLayout.setVisibility(View.VISIBLE);

                }
                break;
            default:
                break;
        }
    }
}
