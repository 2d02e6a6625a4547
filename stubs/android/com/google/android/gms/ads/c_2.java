package com.google.android.gms.ads;

/** Stand-in for the ad service's listener base (the ad service is not rebuilt): a() loaded, a(m) failed, c() closed. */
public class c_2 {
    public void a() {
    }

    public void a(m error) {
    }

    public void c() {
    }
}
