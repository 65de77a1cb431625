/*
 * Wraps the Chartboost SDK for the shared AdsHelper. init starts the SDK, registers this object as
 * its delegate and caches an interstitial; the show methods then play an interstitial or rewarded
 * video at the "Default" location. Whether an ad was available is reported to AdsHelper at once,
 * but the outcome of a gift arrives later through the close callbacks. Those callbacks read and
 * then reset AdsHelper's typeSHow and stateShow. The display and completion callbacks set
 * stateShow to 5, so a close reports 5 only after the ad was displayed or the video finished.
 */
package com.games.helper.ads;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.games.activities.GameActivity;

public class ChartboostHelper extends ChartboostDelegate {
    /**
     * Copied once when the class is loaded, so GameActivity.appActivity must already be set by
     * then; a later change to it is not seen here.
     */
    private static GameActivity mActivity = GameActivity.appActivity;
    private static ChartboostHelper mInstance = null;
    /** True from the display of a rewarded video until its close. */
    private boolean mVideoOnScreen = false;

    private ChartboostHelper() {
    }

    public static ChartboostHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ChartboostHelper();
        }
        return mInstance;
    }

    public void init() {
        Chartboost.startWithAppId(mActivity, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        Chartboost.onCreate(mActivity);
        // Delegate
        Chartboost.setDelegate(this);
        Chartboost.cacheInterstitial("Default");
    }

    public boolean showInterstitial() {
        boolean isShowed = false;
        if (Chartboost.hasInterstitial("Default")) {
            // Caching before showing asks for the next interstitial, so a later showInterstitial
            // can find one ready.
            Chartboost.cacheInterstitial("Default");
            Chartboost.showInterstitial("Default");
            // Reports 2 when an ad is shown and 0 when none is cached; every report from this
            // class passes 3 as the second argument.
            AdsHelper.getInstance().javaOnshowFull(2, 3);
            isShowed = true;
        } else {
            AdsHelper.getInstance().javaOnshowFull(0, 3);
        }
        return isShowed;
    }

    public boolean showVideo() {
        boolean isShowed = false;
        if (Chartboost.hasRewardedVideo("Default")) {
            Chartboost.cacheRewardedVideo("Default");
            Chartboost.showRewardedVideo("Default");
            AdsHelper.getInstance().javaOnshowFull(2, 3);
            isShowed = true;
        }
        else {
            AdsHelper.getInstance().javaOnshowFull(0, 3);
        }
        return isShowed;
    }

    /**
     * Unlike showVideo, a successful show reports nothing here; the result comes from
     * didCloseRewardedVideo once the video closes.
     */
    public boolean showGift() {
        boolean isShowed = false;
        if (Chartboost.hasRewardedVideo("Default")) {
            Chartboost.cacheRewardedVideo("Default");
            Chartboost.showRewardedVideo("Default");
            isShowed = true;
        }
        else {
            // Nothing is cached, so a load is started for the next attempt before 0 is reported.
            Chartboost.cacheRewardedVideo("Default");
            AdsHelper.getInstance().javaOnshowGift(0, 3);
        }
        return isShowed;
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        super.didFailToLoadInterstitial(location, error);
        AdsHelper.getInstance().typeSHow = 0;
        AdsHelper.getInstance().stateShow = 0;
    }

    @Override
    public void didCacheInterstitial(String location) {
        super.didCacheInterstitial(location);
    }

    @Override
    public void didDisplayInterstitial(String location) {
        super.didDisplayInterstitial(location);
        // Set on display, not on click or completion, so a closed interstitial is reported with 5
        // by didCloseInterstitial.
        AdsHelper.getInstance().stateShow = 5;
    }

    @Override
    public void didDismissInterstitial(String location) {
        super.didDismissInterstitial(location);
    }

    @Override
    public void didCloseInterstitial(String location) {
        super.didCloseInterstitial(location);
        // Reports only when typeSHow is 1; both flags are cleared either way, so the next show
        // starts from 0.
        if (AdsHelper.getInstance().typeSHow == 1) {
            AdsHelper.getInstance().javaOnshowGift(AdsHelper.getInstance().stateShow, 3);
        }
        AdsHelper.getInstance().typeSHow = 0;
        AdsHelper.getInstance().stateShow = 0;
    }

    @Override
    public void didFailToRecordClick(String uri, CBError.CBClickError error) {
        super.didFailToRecordClick(uri, error);
    }

    @Override
    public void didClickInterstitial(String location) {
        super.didClickInterstitial(location);
    }

    //************** VIDEO ***************************************
    @Override
    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
        super.didFailToLoadRewardedVideo(location, error);
        // The next video is asked for before a video shows. If that load fails while the video
        // plays, the flags are kept, so its close still reports the gift.
        if (!mVideoOnScreen) {
            AdsHelper.getInstance().typeSHow = 0;
            AdsHelper.getInstance().stateShow = 0;
        }
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        super.didCacheRewardedVideo(location);
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        super.didDisplayRewardedVideo(location);
        mVideoOnScreen = true;
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        super.didCompleteRewardedVideo(location, reward);
        // Only a finished video sets 5; if the video is closed early, didCloseRewardedVideo
        // reports whatever stateShow held before.
        AdsHelper.getInstance().stateShow = 5;
    }

    @Override
    public void didDismissRewardedVideo(String location) {
        super.didDismissRewardedVideo(location);
    }

    @Override
    public void didCloseRewardedVideo(String location) {
        super.didCloseRewardedVideo(location);
        // Cleared first, so a load failure after the close resets the flags again.
        mVideoOnScreen = false;
        if (AdsHelper.getInstance().typeSHow == 1) {
            AdsHelper.getInstance().javaOnshowGift(AdsHelper.getInstance().stateShow, 3);
        }
        AdsHelper.getInstance().typeSHow = 0;
        AdsHelper.getInstance().stateShow = 0;
    }

    @Override
    public void didClickRewardedVideo(String location) {
        super.didClickRewardedVideo(location);
    }
}
