/*
 * Opens the gallery image at the activity's current position when it is clicked, but first
 * requires Wi-Fi or mobile data. If a copy is already stored in the app directory, found by the
 * last path segment, it is opened through the activity's openFile. Otherwise the activity's
 * DownloadTask is started with the full path. With no connection only a toast is shown, even when
 * the file is already stored locally.
 */
package com.ixdatix.APMC_GONDAL.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import app.filesharing.MediaUtils;

import com.ixdatix.APMC_GONDAL.R;

import java.io.File;

public final class GalleryItemClickListener implements View.OnClickListener {
    public GalleryItemClickListener(GalleryViewActivity activity) {
        this.galleryViewActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = this.galleryViewActivity.activity;
        boolean isMobileNetworkConnected = false;
        boolean isWiFiConnected = false;
        // Wi-Fi or mobile data counts as connected; if the check fails, assume connected
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // Only Wi-Fi and mobile data count; other network types count as offline.
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWiFiConnected = true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isMobileNetworkConnected = true;
                }
            }
        } catch (Exception e) {
            isWiFiConnected = true;
            isMobileNetworkConnected = true;
        }

        if (isWiFiConnected || isMobileNetworkConnected) {
            // The file name is the last "/" segment, so "photos/x/a.jpg" gives "a.jpg"; a path
            // with no "/" is used whole.
            String[] pathParts = this.galleryViewActivity.imagePaths.get(this.galleryViewActivity.currentPosition).split("/");
            String fileName = pathParts[pathParts.length - 1];
            File file = new File(MediaUtils.getAppDirectory(galleryViewActivity.activity) + "/" + fileName);
            // Stored files are matched by name only, so two paths ending in the same name share
            // one local file.
            if (file.exists()) {
                this.galleryViewActivity.openFile(MediaUtils.getAppDirectory(galleryViewActivity.activity) + "/" + fileName);
            } else {
                this.galleryViewActivity.new DownloadTask().execute(new String[]{this.galleryViewActivity.imagePaths.get(this.galleryViewActivity.currentPosition)});
            }
        } else {
            Toast.makeText(this.galleryViewActivity.activity, this.galleryViewActivity.getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
        }

    }

    public final GalleryViewActivity galleryViewActivity;
}
