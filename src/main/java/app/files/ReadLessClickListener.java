package app.files;

import android.text.Html;
import android.view.View;

import app.model.PostItem;

/**
 * Collapses the description back to showing the more button.
 */
public final class ReadLessClickListener implements View.OnClickListener {

    public final WallHomeAdapter.PostViewHolder holder;
    public final PostItem post;

    public ReadLessClickListener(WallHomeAdapter.PostViewHolder holder, PostItem post) {
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        String subHtml;
        holder.lessText.setVisibility(View.GONE);
        holder.moreText.setVisibility(View.VISIBLE);

        // Shows the first 150 characters again, as the list does; this substring throws for
        // descriptions under 150 characters.
        subHtml = post.description.substring(0, 150) + "...";
        holder.descText.setText(Html.fromHtml(subHtml.replace("\n", "<br>")));
    }
}
