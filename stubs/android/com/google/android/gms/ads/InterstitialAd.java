package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the ad service's interstitial (the ad service is not rebuilt). There is no ad server: every
 * load ends in the listener's failure on the main thread, so nothing is ever loaded or shown.
 */
public class InterstitialAd {
    private final Handler handler;
    private AdListener listener = new AdListener();

    public InterstitialAd(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Always fails; the real loadAd requests an ad from the server.
        handler.post(() -> listener.onAdFailedToLoad(new LoadAdError("no ad server")));
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
