// Stand-in for Google AdMob: only the members that the project calls.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad. Once shown, it is closed. */
public final class InterstitialAd {
    private AdListener mListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.load(() -> mListener, () -> {
        });
    }

    public void show() {
        MobileAds.post(() -> mListener.onAdClosed());
    }
}
