package com.games.helper.ads;

/**
 * The hub that every ad helper reports to. It hands each report on to the game's listener, and
 * drops it while none is set.
 */
public class AdsHelper {
    /**
     * The game's side. state is the helper's result code; type is the network: 1 FB, 2 Unity,
     * 3 Chartboost, 0 Admode.
     */
    public interface Listener {
        void onShowFull(int state, int type);

        void onShowGift(int state, int type);

        void onShowBanner(int state, int height);
    }

    private static AdsHelper mInstance = null;
    /**
     * 1 while a gift is being shown. stateShow is the gift's result so far: 5 once it is earned.
     */
    public int typeSHow = 0;
    public int stateShow = 0;
    private Listener mListener = null;

    private AdsHelper() {
    }

    public static AdsHelper getInstance() {
        if (mInstance == null) {
            mInstance = new AdsHelper();
        }
        return mInstance;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Asks Unity, then Chartboost, then FBAds for a gift, until one takes it. FBAds always takes
     * it, with Admode as its fallback.
     */
    public void showGift() {
        typeSHow = 1;
        if (UnityAdsHeler.getInstance().isGiftForShow() && UnityAdsHeler.getInstance().showGift()) {
            return;
        }
        if (!ChartboostHelper.getInstance().showGift()) {
            FBAds.getInstance().showGift();
        }
    }

    public void showHideNative(boolean show) {
        FBAds.getInstance().showHideNative(show);
    }

    public void javaOnshowFull(int state, int type) {
        if (mListener != null) {
            mListener.onShowFull(state, type);
        }
    }

    public void javaOnshowGift(int state, int type) {
        if (mListener != null) {
            mListener.onShowGift(state, type);
        }
    }

    public void javaOnshowBanner(int state, int height) {
        if (mListener != null) {
            mListener.onShowBanner(state, height);
        }
    }
}
