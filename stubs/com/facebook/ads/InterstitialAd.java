// Stand-in for Facebook Audience Network: only the members that the project calls.
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad. Once shown, it is displayed and then dismissed. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener mListener;
    private boolean mLoaded = false;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdSettings.load(this, () -> mListener, () -> mLoaded = true);
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public void destroy() {
        mListener = null;
    }

    public void show() {
        mLoaded = false;
        AdSettings.post(() -> mListener.onInterstitialDisplayed(this));
        AdSettings.post(() -> mListener.onInterstitialDismissed(this));
    }
}
