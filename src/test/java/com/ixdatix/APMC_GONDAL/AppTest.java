package com.ixdatix.APMC_GONDAL;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import service.ServiceStandIn;

/**
 * Runs the app under Robolectric against the web-service stand-in, started fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ServiceStandIn service;

    @Before
    public void startService() throws Exception {
        service = ServiceStandIn.start(8089);
    }

    @After
    public void stopService() throws Exception {
        // The field is null when a test stopped the service itself and cleared it.
        if (service != null) {
            service.stop();
        }
    }

    /** Starts an activity as the system would, through create, start, resume and first layout. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * Runs the main looper, letting background tasks finish and the app's clock move on 100 ms a
     * step, until the condition holds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // This 15 s limit is in real time, apart from the looper clock advanced below.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Moves the looper's clock on, so delayed posts and timers fire without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached");
            }
            try {
                // A short real pause lets work on other threads make progress between looper
                // steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app asked to start last, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits until the app starts another activity and starts it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Class<T> type) {
        Intent[] started = new Intent[1];
        // The intent is kept through a one-element array because a lambda cannot assign a local.
        waitUntil(() -> (started[0] = nextStarted()) != null);
        assertNotNull(started[0].getComponent());
        if (!started[0].getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        // The app's own intent is passed on, so its extras reach the new activity.
        return launch(type, started[0]);
    }

    /** Prints what the activity shows, as the README's start command does for each screen. */
    protected static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n"
                + screenText(activity.getWindow().getDecorView()));
    }

    /** The texts (or, for empty fields, the hints) of the visible TextViews under view, in layout order. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only a TextView with no text falls back to its hint.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            text.append('[').append(((TextView) view).getHint()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }

    /** Lays the list out tall enough to bind its rows. */
    protected static RecyclerView list(View view) {
        RecyclerView list = (RecyclerView) view;
        // An exact 20000 px height lays every row out at once, so rows below a phone screen still
        // get bound and can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }
}
