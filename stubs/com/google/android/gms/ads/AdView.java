// Stand-in for Google AdMob: only the members that the project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a plain solid box of its own colour once it has loaded, as tall as its size. */
public final class AdView extends FrameLayout {
    private AdListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.load(() -> mListener, () -> setBackgroundColor(0xFF34A853));
    }

    /** Releases the banner; a load that is still under way then answers no one. */
    public void destroy() {
        mListener = null;
    }
}
