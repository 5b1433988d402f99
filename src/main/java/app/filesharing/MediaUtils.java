/*
 * Static helpers that choose and create the folder where downloads are saved, pull a video ID out
 * of a YouTube link, and open a WhatsApp chat for a mobile number.
 */
package app.filesharing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.ixdatix.APMC_GONDAL.R;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MediaUtils {
    public static boolean noMorePosts;

    /**
     * With external storage mounted, Android 11 and later use a "Market Board" folder under the
     * public Documents directory and older versions one at the storage root; java.io.File
     * collapses the doubled slash. The same File is returned after mkdirs whatever mkdirs reports.
     */
    public final static File getAppDirectory(Context context) {
        Boolean isStorageMounted;
        File fileDir;
        isStorageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isStorageMounted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "//Market Board/");
                if (fileDir.exists()) {
                    return fileDir;
                } else {
                    fileDir.mkdirs();
                    return fileDir;
                }
            } else {
                fileDir = new File(Environment.getExternalStorageDirectory() + "//Market Board/");
                if (fileDir.exists()) {
                    return fileDir;
                } else {
                    fileDir.mkdirs();
                    return fileDir;
                }
            }
        } else {

            // getDir creates a private directory inside app data, so a file saved here
            // cannot be opened by other apps.
            fileDir = context.getDir("Market Board", Context.MODE_PRIVATE);
            if (fileDir.exists()) {
                return fileDir;
            } else {
                fileDir.mkdirs();
                return fileDir;
            }
        }
    }

    /**
     * Gives the ID or null; a youtu.be link always gives a string, empty when nothing follows the
     * last slash.
     */
    public final static String extractYoutubeId(String url)
    {
        String videoId = "";
        String watchExp = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        if (url.toLowerCase().contains("youtu.be")) {
            // Short links keep what follows the last slash up to a query or fragment, so
            // "youtu.be/abc?t=5" yields "abc".
            videoId = url.substring(url.lastIndexOf("/") + 1).split("[?&#]")[0];
            return videoId;
        } else {
            // The lookbehind needs "watch?v=", "/videos/" or "embed/" right before the ID, which
            // runs to the first "#", "&" or "?", so "youtube.com/watch?v=abc&t=5" yields "abc".
            Pattern compiledPattern = Pattern.compile(watchExp);
            Matcher matcher = compiledPattern.matcher(url);
            if (matcher.find()){
                videoId = matcher.group();
                return videoId;
            } else {
                return null;
            }

        }
    }

    public static void openWhatsAppChat(Context context, String mobile) {
        try {
            // Ten or more characters count as a number and go after a fixed "+91" in the chat
            // link; shorter input shows the not-found message when empty and the invalid message
            // otherwise. Any exception, such as no app for the link or a null mobile, is
            // swallowed.
            if (mobile.length()>9){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=+91"+ mobile +"&text="));
                context.startActivity(intent);

            }else {
                Toast.makeText(context, mobile.isEmpty()? context.getResources().getString(R.string.mobile_no_not_found):context.getResources().getString(R.string.invalid_mobile_no), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e){

        }
    }

}
