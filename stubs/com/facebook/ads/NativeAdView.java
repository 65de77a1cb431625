// Stand-in for Facebook Audience Network: only the members that the project calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    private NativeAdView() {
    }

    /** The ad's view: a plain solid box of its own colour, 300 dp tall. */
    public static View render(Context context, NativeAd nativeAd) {
        View view = new FrameLayout(context);
        view.setMinimumHeight((int) (300 * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(0xFFF5A623);
        return view;
    }
}
