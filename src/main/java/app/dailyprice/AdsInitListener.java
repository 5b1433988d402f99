/*
 * Receives the Mobile Ads SDK initialization callback and ignores the reported status, doing
 * nothing with it.
 */
package app.dailyprice;

public final class AdsInitListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus initializationStatus) {
    }
}
