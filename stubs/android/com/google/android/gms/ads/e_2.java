package com.google.android.gms.ads;

/** Stand-in for the ad service's ad request (the ad service is not rebuilt): it carries nothing. */
public class e_2 {

    /** Builds a request. */
    public static class a_2 {
        public e_2 a() {
            return new e_2();
        }
    }
}
