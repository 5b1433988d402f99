/*
 * Toggles a post's description between full text and its first 150 characters plus "...". The
 * choice comes from the current label of moreText, which is flipped on each tap.
 */
package app.files;

import android.text.Html;
import android.view.View;

import app.model.PostItem;

public final class ReadMoreClickListener implements View.OnClickListener {

    public final WallHomeAdapter.PostViewHolder holder;
    public final PostItem post;

    public ReadMoreClickListener(WallHomeAdapter.PostViewHolder holder, PostItem post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        String html;
        if (holder.moreText.getText().toString().equals("Read More")) {
            holder.moreText.setText("Read Less");
            html = post.description;
        } else {
            holder.moreText.setText("Read More");
            // The adapter only shows moreText for descriptions of 150 or more characters, so this
            // cut runs only on those.
            html = post.description.substring(0, 150) + "...";
        }
        // Newlines become <br> because Html.fromHtml would fold them into spaces.
        html = html.replace("\n", "<br>");
        holder.descText.setText(Html.fromHtml(html));

    }
}
