package network;

/**
 * Receives a web-service reply on the main thread: the JSON text, or null when the call failed.
 */
public interface NetworkTaskListener {
    /**
     * requestCode is the one given to NetworkTask; it tells several calls apart.
     */
    void onNetworkTaskCompleted(int requestCode, String response);
}
