/*
 * Text watcher that passes each edit of the commission agent search box to the list adapter's
 * filter, so the list narrows as the user types. The before and after callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixdatix.APMC_GONDAL.activity.CommissionAgentListActivity;

/**
 * Watches the search EditText in CommissionAgentListActivity.
 * Delegates filtering to the adapter on every text change.
 */
public final class CommissionAgentTextWatcher implements TextWatcher {

    public final CommissionAgentListActivity activity;

    public CommissionAgentTextWatcher(CommissionAgentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Typing before the activity has an adapter is ignored instead of throwing.
        if (activity.adapter != null) {
            // Each keystroke passes the whole current text, not just the change, and Android's
            // Filter applies it asynchronously.
            activity.adapter.getFilter().filter(charSequence.toString());
        }
    }
}
