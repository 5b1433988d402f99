/*
 * A long press on a file icon shows the row's share bar with a vertical grow animation and posts a
 * task on the adapter's handler that hides it again.
 */
package app.files;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public final class ShareRevealImageLongClickListener implements View.OnLongClickListener {
    public final FilesAdapter adapter;
    public final FilesAdapter.FilesViewHolder holder;

    public class HideShareLayoutRunnable implements Runnable {
        public HideShareLayoutRunnable() {
        }

        @Override
        public final void run() {
            ShareRevealImageLongClickListener.this.holder.shareLayout.setVisibility(View.GONE);
        }
    }

    public ShareRevealImageLongClickListener(FilesAdapter.FilesViewHolder holder, FilesAdapter adapter) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.holder.shareLayout.setVisibility(View.VISIBLE);
        // X stays at full scale while Y grows from 0 to 1 about the right edge and vertical
        // middle, so the bar opens out from its centre line.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        this.holder.shareLayout.startAnimation(scaleAnimation);
        // hide the share bar again after four seconds
        this.adapter.handler.postDelayed(new HideShareLayoutRunnable(), 4000);
        // Returning false leaves the long press unconsumed, so Android still delivers the icon's
        // ordinary click when the finger lifts.
        return false;
    }
}
