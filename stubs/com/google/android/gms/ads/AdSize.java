// Stand-in for Google AdMob: only the members that the project calls.
package com.google.android.gms.ads;

/** A banner's size. */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    /** In dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
