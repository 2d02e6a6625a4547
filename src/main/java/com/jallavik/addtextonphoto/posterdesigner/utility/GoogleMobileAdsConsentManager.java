/*
 * Lazily creates a single instance around the User Messaging Platform's ConsentInformation and
 * answers canRequestAds from it.
 */
package com.jallavik.addtextonphoto.posterdesigner.utility;

import android.content.Context;

import com.google.android.ump.ConsentInformation;

/** Asks the ad service's consent information whether ads may be requested. */
public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;
    private final ConsentInformation consentInformation;

    private GoogleMobileAdsConsentManager(Context context) {
        consentInformation = ConsentInformation.getInstance(context);
    }

    /**
     * Only the context given on the first call is used; contexts passed later are ignored.
     */
    public static GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager(context);
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
}
