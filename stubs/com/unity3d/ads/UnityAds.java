// Stand-in for Unity Ads, an ad service that is not rebuilt here. It answers every request later on
// the main looper, never inside the call.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
    }

    /**
     * Whether the network fills requests. A try can set it to false to take the no-fill path: then
     * no video is ready.
     */
    public static boolean fills = true;

    private static final String PLACEMENT_ID = "video";
    private static IUnityAdsListener sListener = null;
    private static boolean sInitialized = false;

    private UnityAds() {
    }

    /** Answers with the first video ready, when the network fills. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        sListener = listener;
        post(() -> {
            sInitialized = true;
            if (fills) {
                sListener.onUnityAdsReady(PLACEMENT_ID);
            }
        });
    }

    public static boolean isReady() {
        return sInitialized && fills;
    }

    /** Plays the video to its end. */
    public static void show(Activity activity) {
        post(() -> sListener.onUnityAdsStart(PLACEMENT_ID));
        post(() -> sListener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
