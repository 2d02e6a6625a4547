package com.google.android.gms.ads;

/** Stand-in for the ad service's listener base (the ad service is not rebuilt). */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClosed() {
    }
}
