// Stand-in for Facebook Audience Network: only the members that the project calls.
package com.facebook.ads;

/** Why a request ended without an ad. */
public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
