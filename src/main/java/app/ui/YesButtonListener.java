package app.ui;

import android.content.DialogInterface;

/**
 * Removes the confirmed attachment from the adapter's list and closes the dialog when its positive
 * button is pressed.
 */
public final class YesButtonListener implements DialogInterface.OnClickListener {
    public final PostUploadAdapter adapter;
    public final int position;

    public YesButtonListener(PostUploadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
        dialog.cancel();
    }
}
