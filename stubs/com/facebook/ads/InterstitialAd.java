// Stand-in for Facebook Audience Network's interstitial (an ad service, not rebuilt): loading
// makes it ready, showing a ready ad logs one line, then tells the listener it was displayed and
// dismissed. It invents no clicks.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Succeeds and calls onAdLoaded at once, unlike Facebook's ad, which loads over the network
     * and may call onError.
     */
    public void loadAd() {
        loaded = true;
        if (listener != null) listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        Log.i("StandInAds", "Facebook interstitial shown: " + placementId);
        if (listener != null) {
            // Dismissed follows at once, where Facebook waits for the user to close it.
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
