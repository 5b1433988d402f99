/*
 * Opens PlayerActivity for a tapped video. It starts from the owning VideoAdapter's activity, sets
 * the type to "VIDEO" and passes the whole VideoBean under the "URL" key.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixdatix.APMC_GONDAL.WallPost.activity.PlayerActivity;
import com.ixdatix.APMC_GONDAL.bean.VideoBean;

public final class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter owner;
    public final VideoBean video;

    public VideoClickListener(VideoAdapter videoAdapter, final VideoBean video) {
        this.owner = videoAdapter;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        owner.activity.startActivity(new Intent(owner.activity, PlayerActivity.class).putExtra("TYPE", "VIDEO").putExtra("URL", video));
    }
}
