package app.listeners;

import androidx.viewpager.widget.ViewPager;

import com.ixdatix.APMC_GONDAL.activity.GalleryViewActivity;

/**
 * Listens to ViewPager page events in GalleryViewActivity.
 * Only page selection is handled: it updates the activity's start position.
 */
public final class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Holds the activity so the selected page can be written back.
     */
    public final GalleryViewActivity activity;

    public GalleryPageChangeListener(GalleryViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No-op
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // No-op
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeps the activity's currentPosition equal to the page currently shown.
        activity.currentPosition = position;
    }
}
