// Stand-in for ironSource's interstitials (an ad service, not rebuilt): loading makes one ready,
// showing a ready one logs one line, then tells the listener it opened and closed; one that is not
// ready fails to show. It invents no clicks.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener listener;
    private static boolean ready;

    public static void init(Activity activity, String appKey) {
        IronSource.appKey = appKey;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        IronSource.listener = listener;
    }

    /**
     * Reports ready at once and never calls onInterstitialAdLoadFailed, unlike ironSource, which
     * loads asynchronously.
     */
    public static void loadInterstitial() {
        ready = true;
        if (listener != null) listener.onInterstitialAdReady();
    }

    public static boolean isInterstitialReady() {
        return ready;
    }

    public static void showInterstitial() {
        if (!ready) {
            if (listener != null) listener.onInterstitialAdShowFailed(new IronSourceError());
            return;
        }
        ready = false;
        Log.i("StandInAds", "ironSource interstitial shown: " + appKey);
        if (listener != null) {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            // Sent at once here, where ironSource sends it when the user closes the ad.
            listener.onInterstitialAdClosed();
        }
    }
}
