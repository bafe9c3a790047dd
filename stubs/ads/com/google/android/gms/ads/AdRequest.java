/* Stand-in for the Google Mobile Ads SDK: ad services are not rebuilt. Only the members the app calls. */
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that could not be filled: here, a missing ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
