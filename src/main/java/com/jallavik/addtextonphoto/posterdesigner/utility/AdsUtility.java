/*
 * Wraps the Google Mobile Ads calls for the app: one interstitial is held statically between a
 * load and a later show, and banners are created on demand.
 */
package com.jallavik.addtextonphoto.posterdesigner.utility;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtility {
    private static InterstitialAd interstitialAd;

    /** Starts loading an interstitial for a later showInterstitialAd call. */
    public static void loadInterstitialAd(Activity activity) {
        // Uses the application context, so the held ad does not keep the activity alive; each call
        // replaces any earlier ad.
        interstitialAd = new InterstitialAd(activity.getApplicationContext());
        interstitialAd.setAdUnitId(PrefsUtil.adUnitId);
        // An empty AdListener, so load results are not acted on.
        interstitialAd.setAdListener(new AdListener());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial if one has loaded. */
    public static void showInterstitialAd(Activity activity) {
        // Does nothing if no load was started or the load has not finished.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** Puts a banner into the layout and loads it. */
    public static void showBannerAd(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        // Clears the container first, so repeated calls leave only one banner.
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
