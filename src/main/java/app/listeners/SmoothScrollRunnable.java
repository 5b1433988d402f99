package app.listeners;

import android.os.Handler;

import com.ixdatix.APMC_GONDAL.activity.TestActivity;

import app.ui.DailyPriceAdapter;

/**
 * Scrolls the dashboard price strip of TestActivity one item further at a fixed interval,
 * starting again at the first item after the last one.
 */
public final class SmoothScrollRunnable implements Runnable {

    /** Milliseconds between two steps. */
    public static final int INTERVAL = 2000;

    public final TestActivity activity;
    public final DailyPriceAdapter adapter;
    public final Handler handler;

    /** Position the next step scrolls to. */
    public int position = 0;

    public SmoothScrollRunnable(TestActivity activity, DailyPriceAdapter adapter, Handler handler) {
        this.activity = activity;
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // Stops once the screen closes or a later setupPriceList has put a new adapter (and its
        // own runnable) on the strip.
        if (activity.isFinishing() || activity.priceView.getAdapter() != adapter) {
            return;
        }
        // With an empty adapter nothing scrolls, but the runnable still reschedules, so items
        // added later begin scrolling.
        if (adapter.getItemCount() > 0) {
            // Past the last item the strip goes back to the first one.
            if (position >= adapter.getItemCount()) {
                position = 0;
            }
            activity.priceView.smoothScrollToPosition(position);
            position++;
        }
        // Reschedules itself on every pass; only the check at the top ends the loop.
        handler.postDelayed(this, INTERVAL);
    }
}
