/*
 * Manages Facebook Audience Network ads on the game activity. These are one native ad placed at a
 * chosen height, three interstitial slots (a start ad that shows as soon as it loads, a preloaded
 * full-screen ad and a gift ad), and a banner at the top or bottom. Each load uses a fresh SDK
 * object whose listener reports back to AdsHelper through javaOnshowFull, javaOnshowGift or
 * javaOnshowBanner. Interstitial listeners set their slot's field to null when the ad fails or is
 * dismissed, so a null field means a new load is needed. Banner and gift failures hand the request
 * to Admode instead. showNative and the banner methods post their view changes to the UI thread
 * with runOnUiThread.
 */
package com.games.helper.ads;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.games.activities.GameActivity;

public class FBAds {
    /**
     * Copied when the class is loaded, so GameActivity.appActivity must already be set by then; a
     * later change to it is not seen here.
     */
    private static GameActivity mActivity = GameActivity.appActivity;
    private static FBAds mInstance = null;
    /**
     * Static and shared by showBannerTop and showBanerBottom, so showing one banner replaces the
     * other.
     */
    private static AdView adViewBannerFB = null;
    private static InterstitialAd mStartView = null;
    private static InterstitialAd mFullView = null;
    private static InterstitialAd mGiftView = null;
    private static NativeAd nativeAdFacebook = null;
    private static View adView = null;
    private boolean mIsShowBanner = false;
    private boolean mStateShowBanner = false;
    private int mHeightBanner = 0;
    /**
     * Native load state: -1 when nothing is loaded or the last load failed, 0 while a load is in
     * flight, and 1 once loaded.
     */
    int isLoadNative = -1;
    private NativeAd mNativeAdFb = null;
    private View mNativeAdView = null;
    /**
     * Time of the last native load, not of its display; removeViewNative measures its 60-second
     * window from here.
     */
    private long mTimeNativeLoaded = 0;

    private FBAds() {
    }

    public static FBAds getInstance() {
        if (mInstance == null) {
            mInstance = new FBAds();
        }
        return mInstance;
    }

    /**
     * Does nothing while a load is running, so repeated calls never start a second one. With state
     * 1 and an ad present it also does nothing; in every other case it replaces mNativeAdFb with a
     * new ad and starts loading it.
     */
    public void preloadNative() {
        if (isLoadNative == 0) {
        } else if (mNativeAdFb == null || isLoadNative != 1) {
            isLoadNative = 0;
            mNativeAdFb = new NativeAd(mActivity, "YOUR_FB_NATIVE_PLACEMENT_ID");
            mNativeAdFb.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // A failure returns the state to -1, so the next showNative or preloadNative
                    // starts a new load.
                    isLoadNative = -1;
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    isLoadNative = 1;
                    mTimeNativeLoaded = System.currentTimeMillis();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            mNativeAdFb.loadAd();
        }
    }

    /**
     * position is the view's top, as a fraction of the screen height. A view that removeViewNative
     * only hid is shown again.
     */
    public boolean showNative(final float position) {
        // Returns true only when a loaded ad exists, and then before the posted runnable has
        // placed the view. While a load runs it returns false; with no ad it starts a load and
        // returns false, so callers must try again later.
        if (isLoadNative != 0) {
            if (isLoadNative == -1) {
                preloadNative();
            } else if (mNativeAdFb== null) {
                preloadNative();
            } else {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DisplayMetrics displaymetrics = new DisplayMetrics();
                        mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // For example, position 0.25 on a 1920-pixel-high display gives a top
                        // margin of 480 pixels.
                        layoutParams.topMargin = (int) (position * displaymetrics.heightPixels);
                        // The first show renders the ad into a new full-screen RelativeLayout
                        // added over the content. Later shows only move and unhide the same view,
                        // so the ad does not change until removeViewNative drops the view.
                        if (mNativeAdView == null) {
                            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                            mActivity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            mNativeAdView = NativeAdView.render(mActivity, mNativeAdFb);
                            relativeLayout.addView(mNativeAdView, layoutParams);
                        } else {
                            mNativeAdView.setLayoutParams(layoutParams);
                        }
                        mNativeAdView.setVisibility(View.VISIBLE);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when a view exists and the ad is loaded; it does not post to the UI thread, so it
     * changes visibility on the caller's thread.
     */
    void showHideNative(boolean show) {
        if ((mNativeAdView != null) && isLoadNative == 1) {
            if (show) {
                mNativeAdView.setVisibility(View.VISIBLE);
            } else {
                mNativeAdView.setVisibility(View.GONE);
            }
        }
    }

    public void removeViewNative() {
        if (mNativeAdView != null) {
            long currTime = System.currentTimeMillis();
            // Within 60 seconds of the load, the view is only hidden and kept for the next
            // showNative. For example, an ad loaded at 10 s and removed at 40 s is hidden; if
            // removed at 80 s, it is torn down.
            if ((currTime - mTimeNativeLoaded) < 60000L) {
                mNativeAdView.setVisibility(View.GONE);
            }
            else {
                // Removes the view and then its wrapper layout from the content root, so repeated
                // shows do not pile up empty wrappers.
                ViewGroup viewParent = (ViewGroup) mNativeAdView.getParent();
                if (viewParent != null) {
                    ViewGroup rootView = (ViewGroup) viewParent.getParent();
                    viewParent.removeView(mNativeAdView);
                    if (rootView != null) {
                        rootView.removeView(viewParent);
                    }
                }
                mNativeAdView = null;
                // Errors from destroy are swallowed, so the reset below always runs.
                try {
                    if (mNativeAdFb != null) {
                        mNativeAdFb.destroy();
                    }
                } catch (Exception e) {
                }
                mNativeAdFb = null;
                // Reset to -1 so that preloadNative is not blocked by an in-flight state and
                // starts a fresh load at once.
                isLoadNative = -1;
                preloadNative();
            }
        }
    }

    /**
     * Loads only when no full-screen ad object exists; one that is still loading or already loaded
     * is left alone, so calls made during a load do not duplicate it.
     */
    public void loadFullIfNeed() {
        if (mFullView == null) {
            loadFull();
        }
    }

    /**
     * The start ad is not kept for later: its listener shows it the moment it loads, and both an
     * error and a dismissal clear mStartView.
     */
    private void loadStart() {
        mStartView = new InterstitialAd(mActivity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        mStartView.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Reports 8 on error, 1 on load, 3 on click, 2 on display and 7 on dismissal, each
                // with second argument 1.
                AdsHelper.getInstance().javaOnshowFull(8, 1);
                mStartView = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(1, 1);
                mStartView.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(3, 1);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(2, 1);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(7, 1);
                ad.destroy();
                mStartView = null;
            }
        });
        mStartView.loadAd();
    }

    /**
     * Only preloads; nothing shows this ad until showFull finds it loaded. An error or a dismissal
     * sets mFullView to null, which lets loadFullIfNeed start the next load.
     */
    public void loadFull() {
        mFullView = new InterstitialAd(mActivity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        mFullView.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mFullView = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(3, 1);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(2, 1);
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                AdsHelper.getInstance().javaOnshowFull(7, 1);
                ad.destroy();
                mFullView = null;
            }
        });
        mFullView.loadAd();
    }

    public void loadGiftIfNeed() {
        if (mGiftView == null) {
            loadGift();
        }
    }

    /**
     * Always builds a new ad, replacing any earlier gift ad object, and shows it as soon as it
     * loads.
     */
    public void loadGift() {
        mGiftView = new InterstitialAd(mActivity, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        mGiftView.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure, the gift request is passed to Admode's showgift instead.
                Admode.getInstance().showgift();
                mGiftView = null;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                mGiftView.show();
                // stateShow is set to 5 when the ad loads and is shown, so the dismissal below
                // reports 5 unless the value changes in between.
                AdsHelper.getInstance().stateShow = 5;
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reports the gift result with second argument 1, clears both AdsHelper flags and
                // then frees the ad.
                AdsHelper.getInstance().javaOnshowGift(AdsHelper.getInstance().stateShow, 1);
                AdsHelper.getInstance().typeSHow = 0;
                AdsHelper.getInstance().stateShow = 0;
                ad.destroy();
                mGiftView = null;
            }
        });
        mGiftView.loadAd();
    }

    /**
     * Has three outcomes. A loaded full ad is shown and reported with 2. Otherwise, when isStart
     * is true, a start ad is loaded and shown once ready, and true is still returned. In the
     * remaining case 0 is reported, a load is started if none exists, and false is returned.
     */
    public boolean showFull(boolean isStart) {
        boolean isShow = true;
        if ((mFullView != null) && mFullView.isAdLoaded()) {
            mFullView.show();
            AdsHelper.getInstance().javaOnshowFull(2, 1);
        } else if (isStart) {
            loadStart();
        } else {
            isShow = false;
            AdsHelper.getInstance().javaOnshowFull(0, 1);
            loadFullIfNeed();
        }
        return isShow;
    }
    
    /**
     * Returns true before anything loads; a failure is handled later by the Admode fallback in
     * loadGift's listener.
     */
    public boolean showGift() {
        loadGift();
        return true;
    }

    /**
     * Each call first tears down any existing banner and its wrapper. It then adds a new
     * full-screen RelativeLayout with a banner two-thirds of the screen wide at its bottom centre.
     */
    public void showBanerBottom() {
        mStateShowBanner = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adViewBannerFB != null) {
                    adViewBannerFB.setVisibility(View.GONE);
                    ViewGroup wrapper = (ViewGroup) adViewBannerFB.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerFB);
                        adViewBannerFB.destroy();
                        adViewBannerFB = null;
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }
                DisplayMetrics displaymetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // For example, a 1080-pixel-wide display gives 720; 480 is used only when the
                // width comes out as 0.
                int w = (displaymetrics.widthPixels*2)/3;
                if (w == 0) w = 480;
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                relativeLayout.setVisibility(View.VISIBLE);
                mActivity.addContentView(relativeLayout, wrapperParams);
                final int height = displaymetrics.heightPixels;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams.setMargins(0, 0, 0, 0);
                adViewBannerFB = new AdView(mActivity, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
                relativeLayout.addView(adViewBannerFB, layoutParams);
                adViewBannerFB.loadAd();
                adViewBannerFB.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On failure, the bottom banner request is handed to Admode and the height
                        // and shown flag are cleared.
                        Admode.getInstance().showBanerBottom();
                        mHeightBanner = 0;
                        mIsShowBanner = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adViewBannerFB.requestLayout();
                        // Both values use integer division by the display height. For a
                        // 1920-pixel-high display the report passes 8 and mHeightBanner becomes
                        // 15; for 1280 pixels they are 12 and 22.
                        AdsHelper.getInstance().javaOnshowBanner(1, 16000/height);
                        mHeightBanner = 28800/height;
                        mIsShowBanner = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }
        });
    }

    /**
     * Builds the banner the same way as showBanerBottom, but on failure falls back to Admode's top
     * banner.
     */
    public void showBannerTop() {
        mStateShowBanner = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adViewBannerFB != null) {
                    adViewBannerFB.setVisibility(View.GONE);
                    ViewGroup wrapper = (ViewGroup) adViewBannerFB.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerFB);
                        adViewBannerFB.destroy();
                        adViewBannerFB = null;
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }
                DisplayMetrics displaymetrics = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int w = (displaymetrics.widthPixels*2)/3;
                if (w == 0) w = 480;
                RelativeLayout relativeLayout = new RelativeLayout(mActivity);
                RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                final int height = displaymetrics.heightPixels;
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                relativeLayout.setVisibility(View.VISIBLE);
                mActivity.addContentView(relativeLayout, wrapperParams);
                adViewBannerFB = new AdView(mActivity, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_320_50);
                relativeLayout.addView(adViewBannerFB, layoutParams);
                adViewBannerFB.loadAd();
                adViewBannerFB.setAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Admode.getInstance().showBannerTop();
                        mHeightBanner = 0;
                        mIsShowBanner = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adViewBannerFB.requestLayout();
                        AdsHelper.getInstance().javaOnshowBanner(1, 16000/height);
                        mHeightBanner = 28800/height;
                        mIsShowBanner = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            }
        });
    }

    /**
     * The flags are cleared at once on the calling thread, so isSHowbanner returns false before
     * the view is actually removed on the UI thread. Admode's fallback banner goes too.
     */
    public void hideBanner() {
        Admode.getInstance().hideBanner();
        mStateShowBanner = false;
        mHeightBanner = 0;
        mIsShowBanner = false;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adViewBannerFB != null) {
                    adViewBannerFB.setVisibility(View.GONE);
                    ViewGroup wrapper = (ViewGroup) adViewBannerFB.getParent();
                    if (wrapper != null) {
                        wrapper.removeView(adViewBannerFB);
                        adViewBannerFB.destroy();
                        adViewBannerFB = null;
                        ViewGroup rootView = (ViewGroup) wrapper.getParent();
                        if (rootView != null) {
                            rootView.removeView(wrapper);
                        }
                    }
                }
            }
        });
    }

    /**
     * True only from a banner load until that banner fails or hideBanner runs.
     */
    public boolean isSHowbanner() {
        return mIsShowBanner;
    }

    /**
     * Zero until a banner loads, and zero again after an error or hideBanner.
     */
    public int getHeightBanner() {
        return mHeightBanner;
    }

}
