/*
 * Click handler that makes sure the complaint screen can read images before it opens the system
 * document picker. On Android 13 and later it checks READ_MEDIA_IMAGES, on Android 6 through 12 it
 * checks both storage permissions, and below 6 it assumes access. When a permission is missing it
 * requests it and stops, so the user must tap again after granting it.
 */
package app.listeners;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import permissions.PermissionHelper;

import com.ixdatix.APMC_GONDAL.activity.InsertComplainActivity;

public final class ComplainFilePickerListener implements View.OnClickListener {
    public final InsertComplainActivity activity;

    public ComplainFilePickerListener(InsertComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Every branch below sets this flag, and false means a permission request was just issued.
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permission = {android.Manifest.permission.READ_MEDIA_IMAGES};
            if (PermissionHelper.hasPermissions(activity, permission)) {
                hasPermission = true;
            } else {
                PermissionHelper.requestPermissions(activity, permission);
                hasPermission = false;
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = {
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                if (PermissionHelper.hasPermissions(activity, permissions)) {
                    hasPermission = true;
                } else {
                    PermissionHelper.requestPermissions(activity, permissions);
                    hasPermission = false;
                }
            } else {
                // Before Android 6, permissions are granted at install time, so no runtime check
                // is needed.
                hasPermission = true;
            }
        }

        if (hasPermission) {
            // Lets the user pick several images; the result returns under imagePickerRequestCode.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            // The persistable grant lets the activity keep access to the picked URIs later,
            // provided it takes that permission.
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            intent.setType("image/*");
            activity.startActivityForResult(intent, activity.imagePickerRequestCode);
        }
    }
}
