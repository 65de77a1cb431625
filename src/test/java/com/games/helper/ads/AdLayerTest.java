/*
 * Drives the ad layer under Robolectric, from GameActivity's start to the reports that reach the
 * game's listener, each recorded as a string so that a test can compare the exact sequence. Each
 * network's fills flag picks its fill or no-fill path. The networks post their answers to the main
 * looper, so a test calls idle() before checking what was reported. One activity is built and
 * shared by all tests, because helpers keep the activity they first see. Each test starts with
 * reports cleared and ends with every flag restored.
 */
package com.games.helper.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.AdSettings;
import com.games.activities.GameActivity;
import com.google.android.gms.ads.MobileAds;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each job of the ad layer, from GameActivity's start to the reports that reach the game. */
@RunWith(RobolectricTestRunner.class)
public class AdLayerTest {
    /** What the game's listener heard, as "full 2 from 1", "gift 5 from 0" or "banner 1 34". */
    private static final List<String> reports = new ArrayList<>();
    /** The game's one activity: the helpers keep the first that they see. */
    private static GameActivity game;

    @Before
    public void startGameOnce() {
        // Built only on the first run: Admode reads its activity once, when its class loads, so a
        // later activity would not reach it.
        if (game == null) {
            // Set before start() so that the launch ad's reports, made from onCreate, are heard.
            AdsHelper.getInstance().setListener(new AdsHelper.Listener() {
                @Override
                public void onShowFull(int state, int type) {
                    reports.add("full " + state + " from " + type);
                }

                @Override
                public void onShowGift(int state, int type) {
                    reports.add("gift " + state + " from " + type);
                }

                @Override
                public void onShowBanner(int state, int height) {
                    reports.add("banner " + state + " " + height);
                }
            });
            game = start();
        }
        // Also drops the first start's launch-ad reports, so the first test to run sees only its
        // own.
        reports.clear();
    }

    @After
    public void everyNetworkFillsAgain() {
        AdSettings.fills = true;
        Chartboost.fills = true;
        UnityAds.fills = true;
        MobileAds.fills = true;
        // Runs the answers a test left pending now, so that none of them lands among the next
        // test's reports.
        idle();
    }

    private static GameActivity start() {
        // setup() runs onCreate, which inits the helpers and asks for the launch ad; idle() lets
        // the posted answers arrive.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int screenHeight() {
        return game.getResources().getDisplayMetrics().heightPixels;
    }

    /** The views that the helpers put in the game's content, each in a wrapper of its own. */
    private static List<View> adViews() {
        List<View> views = new ArrayList<>();
        ViewGroup content = game.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // Admode puts its banner inside a wrapper layout of its own, so the ad view is that
            // wrapper's first child.
            views.add(((ViewGroup) content.getChildAt(i)).getChildAt(0));
        }
        return views;
    }

    private static List<View> banners() {
        List<View> banners = new ArrayList<>();
        for (View view : adViews()) {
            // Only the two banner classes count; the native ad's FrameLayout is left out.
            if (view instanceof com.facebook.ads.AdView || view instanceof com.google.android.gms.ads.AdView) {
                banners.add(view);
            }
        }
        return banners;
    }

    @Test
    public void startShowsTheLaunchAd() {
        AdSettings.fills = false;
        start();
        assertEquals(List.of("full 8 from 1"), reports);
        reports.clear();
        AdSettings.fills = true;
        start();
        // start() made the new activity appActivity, so the shared one is put back.
        GameActivity.appActivity = game;
        assertEquals(List.of("full 1 from 1", "full 2 from 1", "full 7 from 1"), reports);
    }

    @Test
    public void fullScreenAdsShowOnlyOnceLoaded() {
        assertTrue(FBAds.getInstance().showFull(false));
        idle();
        assertFalse(FBAds.getInstance().showFull(false));
        // Each show and the load that follows answer only on the looper, so idle() runs between
        // the calls.
        idle();
        assertTrue(FBAds.getInstance().showFull(false));
        assertEquals(List.of("full 2 from 1", "full 2 from 1", "full 7 from 1", "full 0 from 1", "full 2 from 1"),
                reports);
        idle();
        reports.clear();

        assertTrue(ChartboostHelper.getInstance().showInterstitial());
        Chartboost.fills = false;
        // Chartboost.hasInterstitial reads fills at the time of the call, so this fails at once
        // and reports 0 with no idle().
        assertFalse(ChartboostHelper.getInstance().showInterstitial());
        UnityAds.fills = false;
        // UnityAds.isReady also reads fills live.
        assertFalse(UnityAdsHeler.getInstance().showVideo());
        UnityAds.fills = true;
        assertTrue(UnityAdsHeler.getInstance().showVideo());
        assertEquals(List.of("full 2 from 3", "full 0 from 3", "full 0 from 2", "full 2 from 2"), reports);
    }

    @Test
    public void giftIsReportedOnceByTheNetworkThatShowedIt() {
        AdsHelper.getInstance().showGift();
        idle();
        FBAds.getInstance().loadGiftIfNeed();
        idle();
        assertEquals(List.of("gift 5 from 2", "gift 5 from 1"), reports);
        reports.clear();

        UnityAds.fills = false;
        // Caches a rewarded video so that Chartboost can take the gift now that Unity has no video
        // ready.
        Chartboost.cacheRewardedVideo("Default");
        idle();
        AdsHelper.getInstance().showGift();
        // Runs only the first two queued tasks, so the failed load below comes before the rest of
        // the video's answers.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The next video, asked for before this one showed, fails to load while it plays.
        ChartboostHelper.getInstance().didFailToLoadRewardedVideo("Default", CBError.CBImpressionError.NO_AD_FOUND);
        idle();
        // The failed load must not end the gift or add a second report.
        assertEquals(List.of("gift 5 from 3"), reports);
    }

    @Test
    public void giftFallsBackToAdmodeWhenFacebookFails() {
        UnityAds.fills = false;
        Chartboost.fills = false;
        AdSettings.fills = false;
        AdsHelper.getInstance().showGift();
        idle();
        // Chartboost reports 0; the failed Facebook request adds no report of its own before
        // Admode's closed interstitial earns 5.
        assertEquals(List.of("gift 0 from 3", "gift 5 from 0"), reports);
    }

    @Test
    public void giftIsEarnedOnlyByAFinishedVideo() {
        // Marks a gift as under way, because these callbacks are called directly, without
        // showGift().
        AdsHelper.getInstance().typeSHow = 1;
        UnityAdsHeler.getInstance().onUnityAdsFinish("video", UnityAds.FinishState.SKIPPED);
        AdsHelper.getInstance().typeSHow = 1;
        ChartboostHelper.getInstance().didDisplayRewardedVideo("Default");
        // No didCompleteRewardedVideo came before the close, so nothing is earned.
        ChartboostHelper.getInstance().didCloseRewardedVideo("Default");
        assertEquals(List.of("gift 0 from 2", "gift 0 from 3"), reports);
        assertEquals(0, AdsHelper.getInstance().stateShow);
    }

    @Test
    public void bannerShowsAtTheBottomOnceAndHides() {
        FBAds.getInstance().showBanerBottom();
        idle();
        FBAds.getInstance().showBanerBottom();
        idle();
        // Height is 16000 divided by the screen height: a 640 px screen gives 25.
        assertEquals(List.of("banner 1 " + 16000 / screenHeight(), "banner 1 " + 16000 / screenHeight()), reports);
        assertTrue(FBAds.getInstance().isSHowbanner());
        // 28800 divided by the screen height: 640 px gives 45.
        assertEquals(28800 / screenHeight(), FBAds.getInstance().getHeightBanner());
        List<View> banners = banners();
        // The second show replaced the first banner instead of adding one.
        assertEquals(1, banners.size());
        View banner = banners.get(0);
        assertTrue(banner.getHeight() > 0);
        // The banner's bottom edge meets its wrapper's bottom edge, so it sits at the bottom.
        assertEquals(((View) banner.getParent()).getHeight(), banner.getBottom());
        FBAds.getInstance().hideBanner();
        idle();
        assertEquals(List.of(), banners());
        reports.clear();

        FBAds.getInstance().showBanerBottom();
        // Hidden before the load answers; the listener is gone by then, so no report comes.
        FBAds.getInstance().hideBanner();
        idle();
        assertEquals(List.of(), reports);
        assertFalse(FBAds.getInstance().isSHowbanner());
    }

    @Test
    public void bannerFallsBackToAdmodeWhenFacebookFails() {
        AdSettings.fills = false;
        FBAds.getInstance().showBannerTop();
        idle();
        assertEquals(List.of("banner 1 " + 16000 / screenHeight()), reports);
        // The banner on screen is Admode's, so FBAds does not count its own as shown.
        assertFalse(FBAds.getInstance().isSHowbanner());
        // FBAds.hideBanner is expected to remove Admode's banner too.
        FBAds.getInstance().hideBanner();
        idle();
        assertEquals(List.of(), banners());
        reports.clear();

        Admode.getInstance().showBannerTop();
        FBAds.getInstance().hideBanner();
        idle();
        // Admode's load was still pending when the banner was destroyed, so it answers no one.
        assertEquals(List.of(), reports);
    }

    @Test
    public void nativeAdShowsOnceLoaded() {
        // Nothing is loaded yet, so this returns false; idle() then lets the load answer.
        assertFalse(FBAds.getInstance().showNative(0.5f));
        idle();
        assertTrue(FBAds.getInstance().showNative(0.5f));
        View nativeView = adViews().get(adViews().size() - 1);
        assertEquals(View.VISIBLE, nativeView.getVisibility());
        FBAds.getInstance().removeViewNative();
        // Hidden, not removed: the next show reuses this same view.
        assertEquals(View.GONE, nativeView.getVisibility());
        assertTrue(FBAds.getInstance().showNative(0.25f));
        idle();
        assertSame(nativeView, adViews().get(adViews().size() - 1));
        // The top margin is the given fraction of the screen height: 0.25 of 640 px gives 160.
        assertEquals(screenHeight() / 4, ((ViewGroup.MarginLayoutParams) nativeView.getLayoutParams()).topMargin);
        FBAds.getInstance().removeViewNative();
    }
}
