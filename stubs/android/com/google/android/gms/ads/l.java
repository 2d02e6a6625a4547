package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the ad service's interstitial (the ad service is not rebuilt). There is no ad server: every
 * load ends in the listener's failure on the main thread, so nothing is ever loaded or shown.
 */
public class l {
    private final Handler handler;
    private c_2 listener = new c_2();

    public l(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public void a(e_2 request) {
        handler.post(() -> listener.a(new m("no ad server")));
    }

    /** Whether an ad has loaded. */
    public boolean a() {
        return false;
    }

    /** Shows a loaded ad. */
    public void b() {
    }
}
