/*
 * Plays a video in a YouTubePlayerView and picks its source from the "TYPE" extra. When TYPE
 * equals "VIDEO", ignoring case, the "URL" extra is a serialized VideoBean whose url, title and
 * description fill videoUrl and a visible description panel. For any other TYPE, "URL" is read as
 * a plain string and the panel is hidden. The player view is registered as a lifecycle observer
 * and given a PlayerListener that holds this activity, after videoUrl has already been set.
 */
package com.ixdatix.APMC_GONDAL.WallPost.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.bean.VideoBean;

import androidx.appcompat.app.AppCompatActivity;

import listeners.PlayerListener;

public class PlayerActivity extends AppCompatActivity {

    public YouTubePlayerView youTubePlayerView;
    public String videoUrl = "";

    public LinearLayout lnrDescription;
    public TextView tvName, tvDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        youTubePlayerView = findViewById(R.id.youtube_player_view);
        lnrDescription = findViewById(R.id.lnrDescription);
        tvName = findViewById(R.id.tvName);
        tvDesc = findViewById(R.id.tvDesc);
        if(getIntent().getStringExtra("TYPE").equalsIgnoreCase("VIDEO")) {
            VideoBean videoBean = (VideoBean) getIntent().getSerializableExtra("URL");
            videoUrl = videoBean.url;
            lnrDescription.setVisibility(View.VISIBLE);
            tvName.setText(videoBean.title);
            tvDesc.setText(videoBean.description);
        } else {
            videoUrl = getIntent().getStringExtra("URL");
            lnrDescription.setVisibility(View.GONE);
        }
        youTubePlayerView.setVisibility(View.VISIBLE);
        // As an observer, the player view receives this activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new PlayerListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
