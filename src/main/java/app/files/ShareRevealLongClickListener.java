/*
 * A long press on the file frame shows the row's share bar with a scale-in animation and schedules
 * a hide on the adapter's handler.
 */
package app.files;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ShareRevealLongClickListener implements View.OnLongClickListener {
    public final FilesAdapter adapter;
    public final FilesAdapter.FilesViewHolder holder;

    /**
     * Runs on the handler's looper and hides the bar whatever its state by then, even if a later
     * long press has shown it again.
     */
    public class HideShareLayoutRunnable implements Runnable {
        public HideShareLayoutRunnable() {
        }

        @Override
        public final void run() {
            ShareRevealLongClickListener.this.holder.shareLayout.setVisibility(View.GONE);
        }
    }

    public ShareRevealLongClickListener(FilesAdapter.FilesViewHolder holder, FilesAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.shareLayout.setVisibility(View.VISIBLE);
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        this.holder.shareLayout.startAnimation(scaleAnimation);
        // hide the share bar again after four seconds
        this.adapter.handler.postDelayed(new HideShareLayoutRunnable(), 4000);
        // Returning false does not consume the long press, so a click listener on the frame still
        // fires on release.
        return false;
    }
}
