package listeners;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;

import com.ixdatix.APMC_GONDAL.WallPost.activity.PlayerActivity;

import app.filesharing.MediaUtils;

/**
 * Starts the video of PlayerActivity once the YouTube player is ready.
 */
public final class PlayerListener extends AbstractYouTubePlayerListener {

    public final PlayerActivity activity;

    public PlayerListener(PlayerActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads (plays) the video while the activity is resumed, otherwise only cues it.
     */
    @Override
    public final void onReady(YouTubePlayer youTubePlayer) {
        // The ID is read from activity.videoUrl when the player becomes ready, so the URL must be
        // set before then. Playback starts at second 0.
        YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, activity.getLifecycle(),
                MediaUtils.extractYoutubeId(activity.videoUrl), 0f);
    }
}
