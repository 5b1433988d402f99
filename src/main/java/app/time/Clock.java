package app.time;

/**
 * The clock that RetryPolicy's Utils is built from; one lazily created instance.
 */
public final class Clock {

    /**
     * Starts null; the first caller that needs the clock creates and stores it.
     */
    public static Clock instance;
}
