package task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ixdatix.APMC_GONDAL.firebase.MyFirebaseMessagingServiceNew1;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the picture of a push message off the main thread, then shows the notification with
 * it (or without a picture when there is none or the download fails).
 */
public final class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {

    public final MyFirebaseMessagingServiceNew1 service;
    public final String title;
    public final String body;
    /** The message's type, kept so a later message cannot change the screen this one opens. */
    public final String type;

    public NotificationImageTask(MyFirebaseMessagingServiceNew1 service, String title, String body) {
        this.service = service;
        this.title = title;
        this.body = body;
        this.type = service.type;
    }

    /**
     * Any failure, including a missing or empty URL, gives null.
     */
    @Override
    public final Bitmap doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                // Data that is not an image also gives null.
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is released on every path, including failures.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public final void onPostExecute(Bitmap bitmap) {
        // This message's type is put back just before showing, since later messages may have
        // changed it meanwhile.
        service.type = type;
        // A null bitmap shows the notification without a picture.
        MyFirebaseMessagingServiceNew1.showNotification(service, bitmap, title, body);
    }
}
