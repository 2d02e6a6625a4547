package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the ad service's banner view (the ad service is not rebuilt): there is no ad server, so it stays gone. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    /**
     * Empty; the real AdView fetches an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
