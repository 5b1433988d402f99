package app.ui;

/**
 * Implements OnInitializationCompleteListener with a callback that does nothing when invoked.
 */
public final class NoOpCallback implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
    }
}
