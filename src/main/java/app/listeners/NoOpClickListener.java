/*
 * Click handler whose onClick does nothing, so taps on its view have no effect.
 */
package app.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Intentionally does nothing
    }
}
