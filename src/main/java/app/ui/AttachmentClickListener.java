/*
 * Opens the attachment screen for one complaint row. A click splits the record's photo list into
 * separate names, puts them into an intent along with the complaint date, and starts
 * ComplainAttachmentActivity from the adapter's context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.ComplainAttachmentActivity;

import java.util.ArrayList;

import app.model.ComplainRecord;

public final class AttachmentClickListener implements View.OnClickListener {
    public final ComplainAdapter adapter;
    public final ComplainRecord item;

    @Override
    public final void onClick(View view) {
        // This is passed as a Serializable extra under the key "list", so the receiving screen
        // must read it with that key.
        ArrayList imageList = new ArrayList();
        // photoList is comma-separated: "a.jpg,b.jpg" becomes two entries. An empty list still
        // gives one empty entry.
        String[] photos = item.photoList.split(",");
        for (int index = 0; index < photos.length; index++) {
            imageList.add(photos[index]);
        }
        Intent intent = new Intent(adapter.context, ComplainAttachmentActivity.class);
        intent.putExtra("list", imageList);
        intent.putExtra("date", item.compDate);
        adapter.context.startActivity(intent);
    }

    public AttachmentClickListener(ComplainAdapter adapter, ComplainRecord item) {
        this.adapter = adapter;
        this.item = item;
    }
}
