package app.files;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A long press reveals the video holder's videoFrame, and a delayed task hides it again.
 */
public final class ShareRevealVideoLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;

    public class HideShareLayoutRunnable implements Runnable {
        public HideShareLayoutRunnable() {
        }

        @Override
        public final void run() {
            // videoFrame is the row's share bar (VideoAdapter.VideoViewHolder).
            ShareRevealVideoLongClickListener.this.holder.videoFrame.setVisibility(View.GONE);
        }
    }

    public ShareRevealVideoLongClickListener(VideoAdapter.VideoViewHolder videoViewHolder, VideoAdapter videoAdapter) {
        this.adapter = videoAdapter;
        this.holder = videoViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.videoFrame.setVisibility(View.VISIBLE);
        // The frame grows vertically from zero height, centred, over 300 ms.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, 1, 1.0f, 1, 0.5f);
        scaleAnimation.setDuration(300);
        this.holder.videoFrame.startAnimation(scaleAnimation);
        // hide the share bar again after four seconds
        this.adapter.handler.postDelayed(new HideShareLayoutRunnable(), 4000);
        // The long press is not consumed, so other long-press handling still runs.
        return false;
    }
}
