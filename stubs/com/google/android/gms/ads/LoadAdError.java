// Stand-in for the Google Mobile Ads SDK's LoadAdError: the only error here is "No fill" (code 3),
// since there is no ad server.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error as JSON text, e.g. {"Code": 3, "Message": "No fill."}. */
    @Override
    public String toString() {
        return "{\"Code\": " + code + ", \"Message\": \"" + message + "\"}";
    }
}
