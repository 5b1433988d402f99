package app.retry;

import app.time.Clock;
import app.util.Utils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Implements an exponential backoff retry strategy for failed network requests.
 * 
 * <p>This class tracks the number of consecutive failures and calculates the appropriate
 * delay before allowing the next request attempt. Server errors (5xx) and rate limits (429)
 * get an exponential backoff with random jitter, capped at 30 minutes; any other failing
 * status code blocks requests for 24 hours. Success codes (2xx), 401 and 404 reset the
 * failure count.
 */
public final class RetryPolicy {

    /**
     * Blocking window used for any failing status that is neither 5xx nor 429.
     */
    public static final long LONG_DELAY = TimeUnit.HOURS.toMillis(24L);
    /**
     * Upper bound on the backoff computed for 5xx and 429 responses.
     */
    public static final long MAX_DELAY  = TimeUnit.MINUTES.toMillis(30L);

    public final Utils utils;

    public int  failureCount;
    public long nextRetryTime;

    public RetryPolicy() {
        // Clock and Utils are shared lazily created singletons; the Clock must exist before Utils,
        // which is built from it.
        if (Clock.instance == null) {
            // Reading the pattern loads the Utils class first.
            Pattern pattern = Utils.pattern;
            Clock.instance = new Clock();
        }
        Clock clock = Clock.instance;
        if (Utils.instance == null) {
            Utils.instance = new Utils(clock);
        }
        this.utils = Utils.instance;
    }

    /**
     * 2xx, 401 and 404 clear the failure count; every other code counts as a failure and pushes
     * nextRetryTime forward from now.
     */
    public final synchronized void recordResponse(int statusCode) {
        if ((statusCode >= 200 && statusCode < 300)
                || statusCode == 401
                || statusCode == 404) {
            reset();
        } else {
            failureCount++;
            long delay = nextDelay(statusCode);
            nextRetryTime = System.currentTimeMillis() + delay;
        }
    }

    /**
     * With no recorded failures requests are always allowed; otherwise only strictly after
     * nextRetryTime.
     */
    public final synchronized boolean canRequest() {
        if (failureCount == 0) return true;
        return System.currentTimeMillis() > nextRetryTime;
    }

    /**
     * Backoff for 5xx and 429 is 2^failureCount milliseconds plus 0 to 999 ms of jitter, capped at
     * MAX_DELAY; with failureCount 3 that is 8 ms plus jitter.
     */
    public final synchronized long nextDelay(int statusCode) {
        boolean isServerError      = statusCode >= 500 && statusCode < 600;
        boolean isRateLimitExceeded = statusCode == 429;

        if (isServerError || isRateLimitExceeded) {
            double baseDelay = Math.pow(2.0, failureCount);
            long extraDelay = (long) (Math.random() * 1000.0);
            return (long) Math.min(baseDelay + extraDelay, MAX_DELAY);
        }

        // Any other failing status code waits a full day before the next attempt.
        return LONG_DELAY;
    }

    /**
     * Leaves nextRetryTime as is; canRequest ignores it while failureCount is 0.
     */
    public final synchronized void reset() {
        failureCount = 0;
    }
}
