/*
 * Posts its hide on VideoAdapter's handler; nothing here cancels a hide posted earlier when the
 * bar is shown again.
 */
package app.files;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A long press reveals the video row's share bar, and a delayed task hides it again.
 */
public final class ShareRevealVideoLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;

    public class HideShareLayoutRunnable implements Runnable {
        public HideShareLayoutRunnable() {
        }

        @Override
        public final void run() {
            // Hides the bar unconditionally, so a hide posted by an earlier long press can close a
            // bar reopened since.
            ShareRevealVideoLongClickListener.this.holder.shareLayout.setVisibility(View.GONE);
        }
    }

    public ShareRevealVideoLongClickListener(VideoAdapter.VideoViewHolder holder, VideoAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.shareLayout.setVisibility(View.VISIBLE);
        // Grows only in height, from 0 to 1, pivoting on the right edge and vertical centre, over
        // 300 ms.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        this.holder.shareLayout.startAnimation(scaleAnimation);
        // hide the share bar again after four seconds
        this.adapter.handler.postDelayed(new HideShareLayoutRunnable(), 4000);
        // The long press is left unconsumed, so a click listener on the view also fires on
        // release.
        return false;
    }
}
