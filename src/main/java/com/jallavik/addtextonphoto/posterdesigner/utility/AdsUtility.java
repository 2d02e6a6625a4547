package com.jallavik.addtextonphoto.posterdesigner.utility;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.l;

public class AdsUtility {
    private static l interstitialAd;

    /** Starts loading an interstitial for a later InterstitialAdmob call. */
    public static void showIntestitialAds(Activity activity) {
        interstitialAd = new l(activity.getApplicationContext());
        interstitialAd.a(PrefsUtil.adUnitId);
        interstitialAd.a(new c_2());
        interstitialAd.a(new e_2.a_2().a());
    }

    /** Shows the interstitial if one has loaded. */
    public static void InterstitialAdmob(Activity activity) {
        if (interstitialAd != null && interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    /** Puts a banner into the layout and loads it. */
    public static void mamangeAdpBannerAds(Activity activity, LinearLayout layout) {
        AdView adView = new AdView(activity);
        layout.removeAllViews();
        layout.addView(adView);
        adView.loadAd(new e_2.a_2().a());
    }
}
