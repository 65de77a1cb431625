// Stand-in for Google AdMob: only the members that the project calls.
package com.google.android.gms.ads;

/** Hears how an ad's load and show go. Every callback does nothing here. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
