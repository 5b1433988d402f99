package result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;

/**
 * Basic {@link ActivityResultContract} to start an Activity for result.
 *
 * It doesn't do any input or output processing and it simply launches an Activity for result.
 *
 * You can use this contract if you want to manually pass the instance of {@link Intent}.
 */
public final class StartActivityForResult extends ActivityResultContract {
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        // Input must be an Intent and is launched unchanged.
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // The result code and intent are wrapped as-is. A null intent is passed through.
        return new ActivityResult(resultCode, intent);
    }
}
