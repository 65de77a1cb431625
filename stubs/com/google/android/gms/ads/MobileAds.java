// Stand-in for Google AdMob, an ad service that is not rebuilt here. It answers every request later
// on the main looper, never inside the call.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public final class MobileAds {
    /** Whether the network fills requests. A try can set it to false to take the no-fill path. */
    public static boolean fills = true;

    private MobileAds() {
    }

    /**
     * Answers a load with onAdLoaded, after onFill, when the network fills, and with
     * onAdFailedToLoad otherwise. The listener is the one that is set when the answer comes; none
     * after destroy.
     */
    static void load(Supplier<AdListener> listener, Runnable onFill) {
        boolean fill = fills;
        post(() -> {
            AdListener answerTo = listener.get();
            if (answerTo == null) {
                return;
            }
            if (fill) {
                onFill.run();
                answerTo.onAdLoaded();
            } else {
                answerTo.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
