package app.listeners;

import android.view.View;

/**
 * Click handler that ignores every click (the merchant field of PakRegisrationForm).
 */
public final class VepariNameClickListener implements View.OnClickListener {
    /**
     * Stateless, so a single instance may serve any number of views.
     */
    @Override
    public final void onClick(View view) {
        // Intentionally does nothing
    }
}
