/*
 * Implements the permission-request contract over a String[] of permission names. createIntent
 * packs the array into a request intent. getSynchronousResult answers without launching when the
 * array is empty or every permission is already granted, and returns null otherwise so the request
 * must be launched. parseResult turns the returned names and grant codes into a map from each
 * permission to a granted flag.
 */
package result.contract;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * An {@link ActivityResultContract} to request the permissions.
 */
public final class RequestMultiplePermissions extends ActivityResultContract {
    @SuppressWarnings("AutoBoxing")
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        // The input must be a String[]; any other type fails with ClassCastException.
        String[] permissions = (String[]) input;
        Intent intent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
        return intent;
    }

    @Override
    public SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        String[] permissions = (String[]) input;
        boolean allGranted;
        // An empty request is answered at once with an empty map, without checking anything.
        if (permissions.length == 0) {
            allGranted = true;
        } else {
            allGranted = false;
        }
        if (allGranted) {
            return new SynchronousResult<>(kotlin.collections.MapsKt.emptyMap());
        }
        allGranted = true;
        // The scan stops at the first permission not granted. For CAMERA granted and RECORD_AUDIO
        // denied, the result is null and the request must be launched.
        for (String permission : permissions) {
            int state = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
            boolean granted;
            if (state == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            } else {
                granted = false;
            }
            if (!granted) {
                allGranted = false;
                break;
            } else {
                allGranted = true;
            }
        }
        if (allGranted) {
            int mapCapacity = kotlin.collections.MapsKt.mapCapacity(permissions.length);
            // LinkedHashMap keeps the request order, with a capacity of at least 16. A permission
            // listed twice becomes a single key.
            Map<String, Boolean> map  = new LinkedHashMap<>((mapCapacity < 16) ? 16 : mapCapacity);
            for (String permission : permissions) {
                map.put(permission, true);
            }
            return new SynchronousResult<>(map);
        }
        return null;
    }

    @SuppressWarnings("AutoBoxing")
    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // A non-OK result, a missing intent and missing extras all yield an empty map, so callers
        // cannot tell them apart from an empty request.
        if (resultCode != Activity.RESULT_OK) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        if (intent == null) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if ((grantResults == null) || (permissions == null)) {
            return kotlin.collections.MapsKt.emptyMap();
        }
        ArrayList<Boolean> grantState = new ArrayList<>(grantResults.length);
        for (int grantResult : grantResults) {
            grantState.add(grantResult == PackageManager.PERMISSION_GRANTED);
        }
        ArrayList<String> filteredPermissions = new ArrayList<>();
        // Null names are dropped before pairing, so pairing follows position in the filtered list.
        // Names beyond the number of grant results get no entry.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (permission != null) {
                filteredPermissions.add(permission);
            }
        }
        // Pair each permission with its grant state, stopping at the shorter list
        Iterator<String> permissionIterator = filteredPermissions.iterator();
        Iterator<Boolean> grantIterator = grantState.iterator();
        ArrayList<Pair<String, Boolean>> pairs = new ArrayList<>(
                Math.min(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filteredPermissions, 10), kotlin.collections.CollectionsKt.collectionSizeOrDefault(grantState, 10)));
        while (permissionIterator.hasNext() && grantIterator.hasNext()) {
            pairs.add(new Pair<>(permissionIterator.next(), grantIterator.next()));
        }
        // If a name appears twice, the value from its later pair is the one kept.
        return kotlin.collections.MapsKt.toMap(pairs);
    }
}
