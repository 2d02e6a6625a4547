package com.google.android.ump;

import android.content.Context;

/** Stand-in for the ad service's consent information (the ad service is not rebuilt): ads may be requested. */
public class ConsentInformation {
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public boolean canRequestAds() {
        // Fixed true; the real one follows the user's consent status.
        return true;
    }
}
