/*
 * Completion callback for MobileAds.initialize that ignores the status it receives; the adapter
 * passes a new one on each ad row.
 */
package app.files;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyAdListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }
}
