// Stand-in for Google AdMob: only the members that the project calls.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The code that onAdFailedToLoad gets when the network has no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
