/*
 * Checks the video gallery reached from its dashboard tile. It lists three videos with titles and
 * descriptions. Tapping one opens PlayerActivity with that video's name, description and link. An
 * empty video_gallery table shows the no-data layout instead of the shimmer.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.WallPost.activity.PlayerActivity;

import org.junit.Test;

import java.util.ArrayList;

public class VideoGalleryActivityTest extends AppTest {

    @Test
    public void videoListOpensThePlayerOnTheTappedVideo() {
        // Opened through the dashboard tile titled "Video Gallery" rather than launched directly.
        DashboardTiles.tap(launch(TestActivity.class), "Video Gallery");
        VideoGalleryActivity videos = follow(VideoGalleryActivity.class);
        // Waits for the adapter so that the list is read only after it has loaded.
        waitUntil(() -> videos.videoView.getAdapter() != null);
        String shown = screenText(videos.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Groundnut auction") && shown.contains("Cotton yard")
                && shown.contains("Unloading and weighing at the cotton yard."));
        assertEquals(3, videos.videoView.getAdapter().getItemCount());

        // Index 1 is the second video, "Cotton yard".
        list(videos.videoView).getChildAt(1).performClick();
        PlayerActivity player = follow(PlayerActivity.class);
        assertEquals("Cotton yard", player.tvName.getText().toString());
        assertEquals("Unloading and weighing at the cotton yard.", player.tvDesc.getText().toString());
        assertEquals("https://youtu.be/YE7VzlLtp-4", player.videoUrl);
        assertEquals(View.VISIBLE, player.lnrDescription.getVisibility());
    }

    @Test
    public void noVideosShowsNoData() {
        // An empty video_gallery table makes the service answer with no rows.
        service.tables.put("video_gallery", new ArrayList<>());
        VideoGalleryActivity videos = launch(VideoGalleryActivity.class);
        waitUntil(() -> videos.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, videos.shimmerView.getVisibility());
    }
}
