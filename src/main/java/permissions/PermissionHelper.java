/*
 * Tests whether every permission in a list is granted and asks for the missing ones; every request
 * made here uses REQUEST_CODE, so the activity's onRequestPermissionsResult must compare against
 * it.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and asks for runtime permissions.
 */
public final class PermissionHelper {
    /**
     * Shared by every request, so two requests made here cannot be told apart by code.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * What a caller of a permission request is told.
     */
    public interface UploadCallback {
        void onPermissionGranted();

        void onPermissionDenied();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /**
     * Stops at the first permission not granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
