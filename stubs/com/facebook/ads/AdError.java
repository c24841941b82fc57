// Stand-in for the outside Audience Network ads SDK: why an ad failed to load (no load fails
// here).
package com.facebook.ads;

public class AdError {

    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
