/*
 * Wraps Unity Ads. init starts the SDK with this object as its listener, and showVideo and
 * showGift play an ad only when UnityAds.isReady is true. onUnityAdsFinish then reports the gift
 * result to AdsHelper and resets its flags.
 */
package com.games.helper.ads;

import com.games.activities.GameActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsHeler implements IUnityAdsListener {
    /**
     * Copied when the class loads, so GameActivity.appActivity must be set before first use.
     */
    private static GameActivity mActivity = GameActivity.appActivity;
    private static UnityAdsHeler mInstance = null;

    private UnityAdsHeler() {
    }

    public static UnityAdsHeler getInstance() {
        if (mInstance == null) {
            mInstance = new UnityAdsHeler();
        }
        return mInstance;
    }

    public void init() {
        UnityAds.initialize(mActivity, "YOUR_UNITY_GAME_ID", this);
    }

    public boolean showVideo() {
        boolean isShowed = false;
        if (UnityAds.isReady()) {
            // Reports 2 before show is called, or 0 when no ad is ready; both reports pass 2 as
            // the second argument.
            AdsHelper.getInstance().javaOnshowFull(2, 2);
            UnityAds.show(mActivity);
            isShowed = true;
        }
        else {
            AdsHelper.getInstance().javaOnshowFull(0, 2);
        }
        return isShowed;
    }

    public boolean isGiftForShow() {
        return UnityAds.isReady();
    }

    /**
     * A successful show reports nothing here; the result comes from onUnityAdsFinish, and only a
     * missing ad reports 0 at once.
     */
    public boolean showGift() {
        boolean isShowed = false ;
        if (UnityAds.isReady()) {
            UnityAds.show(mActivity);
            isShowed = true ;
        }
        else {
            AdsHelper.getInstance().javaOnshowGift(0, 2);
        }
        return isShowed;
    }

    @Override
    public void onUnityAdsReady(String s) {
    }

    @Override
    public void onUnityAdsStart(String s) {
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        // Only a completed video earns the gift; a skipped or failed one reports 0.
        if (AdsHelper.getInstance().typeSHow == 1) {
            AdsHelper.getInstance().javaOnshowGift(finishState == UnityAds.FinishState.COMPLETED ? 5 : 0, 2);
        }
        AdsHelper.getInstance().typeSHow = 0;
        AdsHelper.getInstance().stateShow = 0;
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
    }
}
