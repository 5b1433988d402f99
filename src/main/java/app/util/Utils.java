package app.util;

import app.time.Clock;

import java.util.regex.Pattern;

/**
 * Shared helper built on the Clock; RetryPolicy keeps the one lazily created instance.
 */
public final class Utils {

    /** Format of an API key; reading it loads this class. */
    public static final Pattern pattern = Pattern.compile("\\AA[\\w-]{38}\\z");

    /**
     * RetryPolicy sets this on first use; it stays null until then.
     */
    public static Utils instance;

    public final Clock clock;

    public Utils(Clock clock) {
        this.clock = clock;
    }
}
