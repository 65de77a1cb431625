// Stand-in for Facebook Audience Network: only the members that the project calls.
package com.facebook.ads;

/** A banner's size. */
public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize(50);

    /** In dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
