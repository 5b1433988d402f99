package com.ixdatix.APMC_GONDAL.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.filesharing.FileOpener;
import app.filesharing.MediaUtils;
import app.listeners.GalleryPageChangeListener;
import app.listeners.GalleryViewBackListener;
import app.ui.ZoomPagerAdapter;

import com.ixdatix.APMC_GONDAL.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Full-screen, swipeable and zoomable view of a list of images ("list" extra), starting at the
 * "pos" extra; the download button saves the current image to the app directory and opens it.
 */
public class GalleryViewActivity extends AppCompatActivity {

    public final GalleryViewActivity activity = GalleryViewActivity.this;
    public ArrayList<String> imagePaths;
    /** The page shown; GalleryPageChangeListener keeps it current. */
    public int currentPosition = 0;

    public ViewPager viewPager;
    public ImageView ivBack, ivDownload;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_view);
        viewPager = findViewById(R.id.viewPager);
        ivBack = findViewById(R.id.ivBack);
        ivDownload = findViewById(R.id.ivDownload);

        // "pos" must be a decimal string, or parseInt throws.
        imagePaths = getIntent().getStringArrayListExtra("list");
        currentPosition = Integer.parseInt(getIntent().getStringExtra("pos"));

        viewPager.setAdapter(new ZoomPagerAdapter(activity, imagePaths));
        // The start page is set before the page listener is added, so this jump does not reach it;
        // currentPosition already holds "pos".
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new GalleryPageChangeListener(activity));

        ivBack.setOnClickListener(new GalleryViewBackListener(activity));
        ivDownload.setOnClickListener(new GalleryItemClickListener(activity));
    }

    /** Opens a saved file with a viewer the user picks. */
    public void openFile(String filePath) {
        new FileOpener(activity).openOrShareFile(0, filePath);
    }

    /**
     * Saves the image at the given URL into the app directory under its last path segment, then
     * opens it.
     */
    public final class DownloadTask extends AsyncTask<String, Void, String> {
        public ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled and blocks the screen until onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String[] pathParts = params[0].split("/");
            // A repeated download of the same URL overwrites the earlier file with that name.
            String filePath = MediaUtils.getAppDirectory(activity) + "/" + pathParts[pathParts.length - 1];
            try {
                InputStream input = new URL(params[0]).openStream();
                OutputStream output = new FileOutputStream(filePath);
                byte[] buffer = new byte[8192];
                for (int count; (count = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, count);
                }
                output.close();
                input.close();
                return filePath;
            } catch (Exception e) {
                // A partial file would be opened as the image next time, so it is removed.
                new File(filePath).delete();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String filePath) {
            try {
                // Dismissing can throw once the activity's window is gone. That is ignored so the
                // result is still handled.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            // Null means the download failed.
            if (filePath != null) {
                openFile(filePath);
            } else {
                Toast.makeText(activity, getString(R.string.check_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
