/*
 * Opens a post's link in a browser when its preview frame is tapped. The link is picked from
 * post.description with the same word split the adapter uses at bind time.
 */
package app.files;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.PostItem;

public final class PostLinkClickListener implements View.OnClickListener {

    public final WallHomeAdapter.PostViewHolder holder;
    public final WallHomeAdapter adapter;
    public final PostItem post;

    public PostLinkClickListener(WallHomeAdapter.PostViewHolder holder, WallHomeAdapter adapter, PostItem post) {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String description = post.description;
        description = description.replace(" ", "\n");

        String[] words = description.split("\n");
        int linkIndex = 0;
        // One word means the description has no space or newline, so the whole description is
        // opened; descText is hidden as a side effect of the tap.
        if (words.length == 1) {
            description = post.description;
            holder.descText.setVisibility(View.GONE);
        } else {
            // the last word starting with a link is opened
            for (int i = 0; i < words.length; i++) {
                if (words[i].startsWith("http")) {
                    linkIndex = i;
                }
                if (words[i].startsWith("Http")) {
                    linkIndex = i;
                }
            }
            // If no word starts with "http" or "Http", linkIndex stays 0 and the first word is
            // opened.
            description = words[linkIndex];

        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(description));
        // The browser is started from the adapter's activity.
        adapter.activity.startActivity(browserIntent);
    }
}
