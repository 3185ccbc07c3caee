/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: the called members only.
 * No ad ever loads, is shown or rewards; listeners hear a failed load.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    /** Error code that the stand-in reports for every load: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
