/*
 * For VideoAdapter rows, a long press shows the share bar with a 300 ms vertical scale-in and
 * posts a hide to VideoAdapter's handler, so all pending hides share that one queue.
 */
package app.files;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ShareRevealVideoImageLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final VideoAdapter.VideoViewHolder holder;

    public class HideShareLayoutRunnable implements Runnable {
        public HideShareLayoutRunnable() {
        }

        @Override
        public final void run() {
            ShareRevealVideoImageLongClickListener.this.holder.shareLayout.setVisibility(View.GONE);
        }
    }

    public ShareRevealVideoImageLongClickListener(VideoAdapter.VideoViewHolder holder, VideoAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.shareLayout.setVisibility(View.VISIBLE);
        // Y scales from zero to full height around the bar's vertical midpoint, pivoting on its
        // right edge; X is unchanged.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        this.holder.shareLayout.startAnimation(scaleAnimation);
        // hide the share bar again after four seconds
        this.adapter.handler.postDelayed(new HideShareLayoutRunnable(), 4000);
        // Not consuming the long press lets the view's ordinary click follow on release.
        return false;
    }
}
