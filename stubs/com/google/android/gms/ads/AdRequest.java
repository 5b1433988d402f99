// Stand-in for the Google Mobile Ads SDK's AdRequest: the app sets no targeting, so a request
// holds nothing.
package com.google.android.gms.ads;

/** One request for an ad; made with {@link Builder}. */
public class AdRequest {

    /** The request was fine but no ad was there to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    /** Builds an AdRequest. */
    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
