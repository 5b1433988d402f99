package com.ixdatix.APMC_GONDAL.WallPost.activity;

import java.util.HashMap;

import network.NetworkTask;

// Requests the next page of posts, starting after the last loaded post id.
public final class LoadMoreTask implements Runnable {
    /**
     * Holds the activity so it can read the activity's current lastPostId whenever run is called.
     */
    public final WallHomeActivity activity;

    public LoadMoreTask(WallHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HashMap map = new HashMap();
        map.put("NAMESPACEKEY", "http://tempuri.org/");
        map.put("FUNCTIONSKEY", "display_post");
        // A null lastPostId, when no page has loaded yet, is sent as it is.
        map.put("last_id", activity.lastPostId);
        // Task code 116 sends the result to the append branch in onNetworkTaskCompleted.
        new NetworkTask(activity.mContext, map, 116, false, activity);
    }
}
