/*
 * Shows AdMob gift interstitials and banners, and reports their results to AdsHelper. showgift
 * builds a new interstitial that shows itself once it loads, and its close or failed load goes
 * through endGift. A banner is built on the UI thread inside a full-screen wrapper layout, and the
 * banner before it is removed first, so only one is held at a time. mActivity is read once from
 * GameActivity.appActivity when the class loads, so that field must be set before first use.
 */
package com.games.helper.ads;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.games.activities.GameActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob helper, FBAds' fallback. Every gift result it reports to AdsHelper passes 0 as the network.
 */
public class Admode {
    private static GameActivity mActivity = GameActivity.appActivity;
    private static Admode mInstance = null;
    private static AdView adViewBanner = null;
    private static InterstitialAd mGiftView = null;

    private Admode() {
    }

    public static Admode getInstance() {
        if (mInstance == null) {
            mInstance = new Admode();
        }
        return mInstance;
    }

    /**
     * Gift interstitial: shown as soon as it loads. Closing it earns the gift; a failed load
     * reports 0. Both clear the shared flags.
     */
    public void showgift() {
        mGiftView = new InterstitialAd(mActivity);
        mGiftView.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");
        mGiftView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mGiftView.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load reports 0 and a close reports 5, the earned result that
                // AdsHelper's stateShow uses.
                endGift(0);
            }

            @Override
            public void onAdClosed() {
                endGift(5);
            }
        });
        mGiftView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Reports with network 0, then clears typeSHow and stateShow so AdsHelper no longer sees a
     * gift in progress.
     */
    private void endGift(int state) {
        AdsHelper.getInstance().javaOnshowGift(state, 0);
        AdsHelper.getInstance().typeSHow = 0;
        AdsHelper.getInstance().stateShow = 0;
        mGiftView = null;
    }

    public void showBanerBottom() {
        showBanner(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    public void showBannerTop() {
        showBanner(RelativeLayout.ALIGN_PARENT_TOP);
    }

    /**
     * Replaces any earlier banner with one aligned by the given rule, two thirds of the screen
     * width, in a wrapper layout of its own.
     */
    private void showBanner(final int align) {
        // All view work is posted to the UI thread, so callers may come from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner();
                DisplayMetrics displaymetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                final int height = displaymetrics.heightPixels;
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                // Integer width: a 1080-pixel-wide screen gives a 720-pixel banner.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((displaymetrics.widthPixels * 2) / 3, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(align, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                // The wrapper fills the window, so the align rule places the banner against the
                // whole screen's top or bottom.
                mActivity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                adViewBanner = new AdView(mActivity);
                adViewBanner.setAdSize(AdSize.BANNER);
                adViewBanner.setAdUnitId("YOUR_ADMOB_BANNER_ID");
                adViewBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Reports 16000 divided by the screen height in pixels, as integer
                        // division: a 1920-pixel-tall screen gives 8.
                        AdsHelper.getInstance().javaOnshowBanner(1, 16000 / height);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        AdsHelper.getInstance().javaOnshowBanner(0, 0);
                    }
                });
                relativeLayout.addView(adViewBanner, layoutParams);
                adViewBanner.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public void hideBanner() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeBanner();
            }
        });
    }

    /** Removes the banner and its wrapper layout, and destroys it. Runs on the UI thread. */
    private void removeBanner() {
        if (adViewBanner != null) {
            // Relies on the nesting that showBanner built: banner inside wrapper, wrapper inside
            // the content root.
            ViewGroup wrapper = (ViewGroup) adViewBanner.getParent();
            ViewGroup rootView = (ViewGroup) wrapper.getParent();
            wrapper.removeView(adViewBanner);
            rootView.removeView(wrapper);
            // destroy drops the listener, so a load still under way for this banner reports
            // nothing.
            adViewBanner.destroy();
            adViewBanner = null;
        }
    }
}
