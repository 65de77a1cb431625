// Stand-in for the Chartboost SDK, an ad service that is not rebuilt here. It answers every request
// later on the main looper, never inside the call.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public final class Chartboost {
    /**
     * Whether the network fills requests. A try can set it to false to take the no-fill path: then
     * nothing is cached or shown.
     */
    public static boolean fills = true;

    private static ChartboostDelegate sDelegate = null;
    private static final Set<String> sInterstitials = new HashSet<>();
    private static final Set<String> sRewardedVideos = new HashSet<>();

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        sDelegate = delegate;
    }

    public static void cacheInterstitial(String location) {
        cache(location, sInterstitials, d -> d.didCacheInterstitial(location),
                d -> d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND));
    }

    public static boolean hasInterstitial(String location) {
        return fills && sInterstitials.contains(location);
    }

    /** Shows the cached ad, which is then displayed, closed and dismissed. */
    public static void showInterstitial(String location) {
        sInterstitials.remove(location);
        answer(d -> d.didDisplayInterstitial(location));
        answer(d -> d.didCloseInterstitial(location));
        answer(d -> d.didDismissInterstitial(location));
    }

    public static void cacheRewardedVideo(String location) {
        cache(location, sRewardedVideos, d -> d.didCacheRewardedVideo(location),
                d -> d.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND));
    }

    public static boolean hasRewardedVideo(String location) {
        return fills && sRewardedVideos.contains(location);
    }

    /** Shows the cached video, which is then displayed, watched to its end, closed and dismissed. */
    public static void showRewardedVideo(String location) {
        sRewardedVideos.remove(location);
        answer(d -> d.didDisplayRewardedVideo(location));
        answer(d -> d.didCompleteRewardedVideo(location, 1));
        answer(d -> d.didCloseRewardedVideo(location));
        answer(d -> d.didDismissRewardedVideo(location));
    }

    private static void cache(String location, Set<String> cached, Consumer<ChartboostDelegate> onCached,
                              Consumer<ChartboostDelegate> onFailed) {
        boolean fill = fills;
        answer(d -> {
            if (fill) {
                cached.add(location);
                onCached.accept(d);
            } else {
                onFailed.accept(d);
            }
        });
    }

    /** Posts the callback to the main looper, for the delegate that is set by then. */
    private static void answer(Consumer<ChartboostDelegate> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sDelegate != null) {
                callback.accept(sDelegate);
            }
        });
    }
}
