package app.ui;

import android.widget.ProgressBar;

import com.jsibbold.zoomage.ZoomageView;

/**
 * Load callback for a pager image that keeps its progress bar and target view.
 */
public final class PagerImageCallback implements n9.b_2 {
    public final ProgressBar bar;
    public final ZoomageView view;

    public PagerImageCallback(ProgressBar bar, ZoomageView view) {
        this.bar = bar;
        this.view = view;
    }

}
