package com.games.activities;

import android.app.Activity;
import android.os.Bundle;

import com.games.helper.ads.ChartboostHelper;
import com.games.helper.ads.FBAds;
import com.games.helper.ads.UnityAdsHeler;

/**
 * The game's activity and the ad layer's start. appActivity is set before any ad helper is
 * touched, because each helper reads it once, when its class is loaded.
 */
public class GameActivity extends Activity {
    public static GameActivity appActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appActivity = this;
        ChartboostHelper.getInstance().init();
        UnityAdsHeler.getInstance().init();
        // The preload that showFull(false) shows later, then the launch interstitial.
        FBAds.getInstance().loadFull();
        FBAds.getInstance().showFull(true);
    }
}
