package result.contract;

import android.content.Intent;

import androidx.activity.ComponentActivity;

/**
 * Creates Intents and parses Activity Results.
 *
 * @param <I> The type of the input necessary to launch the contract.
 * @param <O> The output parsed by the contract.
 */
abstract public class ActivityResultContract<I, O> {
    /**
     * Create an intent that can be used to launch the activity.
     *
     * @param context the calling activity
     * @param input an {@link Object} representing the input
     */
    public abstract Intent createIntent(ComponentActivity context, Object input);

    /**
     * Convert the result code and the returned Intent to the output type.
     *
     * @param resultCode A result code.
     * @param intent the Intent carrying the result data.
     *
     * @return The parsed value.
     */
    public abstract O parseResult(int resultCode, Intent intent);

    /**
     * An optional method you can implement to determine if you need to actually launch
     * the activity at all.
     * <p>
     * If you can return a known result from the provided {@code input}, you should return a
     * {@link SynchronousResult} from this method; otherwise return {@code null}.
     *
     * @param context the calling activity
     * @param input an {@link Object} representing the input
     */
    public SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        // Returning null means the activity is always launched.
        return null;
    }

    /**
     * Holds a result that is delivered without launching any activity.
     */
    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }
}
