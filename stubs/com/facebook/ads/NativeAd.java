// Stand-in for Facebook Audience Network: only the members that the project calls.
package com.facebook.ads;

import android.content.Context;

/** A native ad's content; NativeAdView makes its view. */
public class NativeAd implements Ad {
    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdSettings.load(this, () -> mListener, () -> {
        });
    }

    public void destroy() {
        mListener = null;
    }
}
