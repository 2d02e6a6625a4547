/*
 * Reads and writes booleans in the app-private "settings" preferences file; apply saves
 * asynchronously, and a missing key reads as false.
 */
package com.jallavik.addtextonphoto.posterdesigner.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    /**
     * Read by AdsUtility each time an interstitial is loaded.
     */
    public static String adUnitId = "interstitial";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }
}
