/*
 * Fetches a remote file into a shared app directory and hands it to another app, either to view or
 * to send. downloadFile checks storage permissions, reuses a file already saved under the URL's
 * last path segment, and otherwise starts FileDownloadTask, whose onPostExecute calls
 * openOrShareFile with the code held in requestCode. That field is the state the two paths share:
 * downloadFile writes it before either branch runs, and the task reads it later on the UI thread,
 * so a second download started before the first ends replaces the code the first one uses. The
 * context is cast to Activity whenever a permission is requested, so on those devices it has to be
 * one.
 */
package app.filesharing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixdatix.APMC_GONDAL.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

import permissions.PermissionHelper;

public final class FileOpener implements PermissionHelper.UploadCallback {
    public final Context context;
    public int requestCode;
    /**
     * Downloads the last path segment of url into the app directory, or opens it directly if a
     * file of that name is already there. The requestCode given here reaches openOrShareFile on
     * both paths: 0 opens the file, any other code shares it.
     */
    public final void downloadFile(int requestCode, String url, String fileType) {
        // Below Android 6 permissions are granted at install time; from Android 13 only the
        // media-image permission is checked, and in between both external storage permissions.
        // When any are missing they are requested and the method returns without downloading.
        boolean hasPermission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            hasPermission = true;
        } else if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.TIRAMISU) {
            String[] permission = new String[]{"android.permission.READ_MEDIA_IMAGES"};
            hasPermission = PermissionHelper.hasPermissions(this.context, permission);
            if (!hasPermission) {
                PermissionHelper.requestPermissions((Activity) this.context, permission);
            }
        } else {
            String[] permissionsArray = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            hasPermission = PermissionHelper.hasPermissions(this.context, permissionsArray);
            if (!hasPermission) {
                PermissionHelper.requestPermissions((Activity) this.context, permissionsArray);
            }
        }
        if (hasPermission) {
            this.requestCode = requestCode;
            String[] urlParts = url.split("/");
            String fileName = urlParts[urlParts.length - 1];
            // the file type does not change the handling
            fileType.equals("d");
            File parentDir = MediaUtils.getAppDirectory(this.context);
            File saveFile = new File(parentDir + "/" + fileName);
            // The check goes by name alone, so two URLs whose last segments match share one saved
            // file and the second is never fetched.
            if (saveFile.exists()) {
                String filePath = MediaUtils.getAppDirectory(this.context) + "/" + fileName;
                this.openOrShareFile(this.requestCode, filePath);
            } else {
                boolean isOnline = true;
                try {
                    // Any error reading connectivity leaves isOnline true, so the download is still
                    // attempted.
                    ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        // Wi-Fi, mobile, ethernet and any other active network all download; no active
                        // network skips the download with no message.
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                            isOnline = true;
                        } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            isOnline = true;
                        } else {
                            isOnline = true;
                        }
                    } else {
                        isOnline = false;
                    }
                } catch (Exception e) {
                }
                // execute runs the dialog and progress steps on the UI thread and the stream copy
                // on a worker thread.
                if (isOnline) {
                    (new FileDownloadTask()).execute(new String[]{url});
                }
            }
        }
    }

    /**
     * None of the three PermissionHelper callbacks does anything, so a permission grant never
     * resumes a download; downloadFile has to be called again once the permission is held.
     */
    @Override
    public final void onPermissionGranted() {
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final void openOrShareFile(int requestCode, String filePath) {
        Intent chooser = null;
        if (requestCode == 0) {
            Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
            File openFile = new File(filePath);
            Uri openUri = Uri.fromFile(openFile);
            String extension = MimeTypeMap.getFileExtensionFromUrl(openUri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            // From Android 7 the file goes out as a content URI from a FileProvider whose
            // authority is the package name plus ".provider"; getUriForFile throws if no such
            // provider is declared or its paths do not cover the app directory. Earlier versions
            // pass the plain file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (extension.equalsIgnoreCase("") || mimeType == null) {
                    openFileIntent.setDataAndType(FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", openFile), "*/*");
                } else {
                    openFileIntent.setDataAndType(FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", openFile), mimeType);
                }
            } else if (!extension.equalsIgnoreCase("") && mimeType != null) {
                openFileIntent.setDataAndType(Uri.fromFile(openFile), mimeType);
            } else {
                openFileIntent.setDataAndType(Uri.fromFile(openFile), "*/*");
            }
            // Read plus write URI permission, so the chosen viewer can access the provider
            // URI.
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The open chooser takes its title from a string resource, while the share chooser
            // uses a fixed literal.
            chooser = Intent.createChooser(openFileIntent, this.context.getResources().getString(R.string.choose_an_application));
        } else {
            File shareFile = new File(filePath);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            Uri shareUri = Uri.fromFile(shareFile);
            String extension = MimeTypeMap.getFileExtensionFromUrl(shareUri.toString());
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (!extension.equalsIgnoreCase("") && mimeType != null) {
                shareIntent.setType(mimeType);
            } else {
                shareIntent.setType("*/*");
            }
            // Same URI choice as the open branch: a FileProvider content URI from Android 7 on, a
            // file URI before it.
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this.context, this.context.getPackageName() + ".provider", shareFile)
                    : Uri.fromFile(shareFile));
            // Grants only read access to the receiving app.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            chooser = Intent.createChooser(shareIntent, "Share File");
        }
        this.context.startActivity(chooser);
    }

    public FileOpener(Context context) {
        this.context = context;
    }

    /**
     * Shows a non-cancelable dialog, streams the URL into the app directory, then opens or shares
     * the result.
     */
    public final class FileDownloadTask extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
         */
        public ProgressDialog progressDialog;

        @Override
        public final String doInBackground(String[] params) {
            // The name is derived exactly as in downloadFile, so the path written here is the one
            // that method checks for existence next time.
            String fileUrl = params[0];
            String[] urlParts = fileUrl.split("/");
            String fileName = urlParts[urlParts.length - 1];
            if (fileName.endsWith(".JPG") || fileName.endsWith(".jpg") || fileName.endsWith(".png") || fileName.endsWith(".PNG") || fileName.endsWith(".GIF") || fileName.endsWith(".gif")) {
            }
            File parentDir = MediaUtils.getAppDirectory(context);
            try {
                System.out.println("Downloading");
                URL url = new URL(fileUrl);
                // This connection is used only to read the length; url.openStream opens a second
                // connection for the bytes.
                URLConnection connection = url.openConnection();
                connection.connect();
                int fileLength = connection.getContentLength();
                // download the file
                BufferedInputStream input = new BufferedInputStream(url.openStream(), 8192);
                // Output stream
                FileOutputStream output = new FileOutputStream(parentDir + "/" + fileName);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                // Each chunk of up to 1024 bytes publishes a whole percentage, e.g. 512 of 2048
                // bytes gives 25, shown as "Downloading 25%".
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // publishing the progress....
                    publishProgress("" + (int) ((total * 100) / fileLength));
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();
                // closing streams
                output.close();
                input.close();
            } catch (Exception e) {
                // A failed download leaves no partial file and gives null, so nothing is opened.
                new File(parentDir + "/" + fileName).delete();
                return null;
            }
            // Success returns the full saved path, which onPostExecute passes on.
            return parentDir + "/" + fileName;
        }

        @Override
        public final void onPostExecute(String result) {
            // Errors while dismissing are ignored so the result is still delivered.
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }
            // Opens or shares as the code passed to downloadFile asks.
            if (result == null) {
                // A failed download shows a short message instead of opening anything.
                Toast.makeText(context, "Please try later", Toast.LENGTH_SHORT).show();
            } else {
                openOrShareFile(requestCode, result);
            }
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the outer FileOpener's context and cannot be cancelled, so the user
            // waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading 0%");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public final void onProgressUpdate(String[] progressMessage) {
            super.onProgressUpdate(progressMessage);
            // The first element is the percentage string passed to publishProgress.
            progressDialog.setMessage("Downloading " + progressMessage[0] + "%");
        }
    }
}
