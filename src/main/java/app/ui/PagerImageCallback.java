/*
 * Picasso callback that hides a page's loading ProgressBar when the image load ends, on success or
 * on error alike, so the spinner never stays visible after a load completes. ZoomPagerAdapter
 * creates one for each page it instantiates.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import com.jsibbold.zoomage.ZoomageView;

import it.sephiroth.android.library.picasso.Callback;

public final class PagerImageCallback implements Callback {
    public final ProgressBar bar;
    public final ZoomageView view;

    public PagerImageCallback(ProgressBar bar, ZoomageView view) {
        this.bar = bar;
        this.view = view;
    }

    @Override
    public final void onSuccess() {
        bar.setVisibility(View.GONE);
    }

    @Override
    public final void onError() {
        bar.setVisibility(View.GONE);
    }
}
