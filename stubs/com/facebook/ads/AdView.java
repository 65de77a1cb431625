// Stand-in for Facebook Audience Network: only the members that the project calls.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/** A banner: a plain solid box of its own colour once it has loaded, as tall as its size. */
public class AdView extends RelativeLayout implements Ad {
    private AdListener mListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        AdSettings.load(this, () -> mListener, () -> setBackgroundColor(0xFF3B5998));
    }

    public void destroy() {
        mListener = null;
    }
}
