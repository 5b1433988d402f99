package app.ui;

/**
 * Implements f4.b_2 with a callback that does nothing when invoked.
 */
public final class NoOpCallback implements f4.b_2 {
    @Override
    public final void a() {
    }
}
