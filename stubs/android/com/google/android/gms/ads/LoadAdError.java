package com.google.android.gms.ads;

/** Stand-in for the ad service's load error (the ad service is not rebuilt). */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
