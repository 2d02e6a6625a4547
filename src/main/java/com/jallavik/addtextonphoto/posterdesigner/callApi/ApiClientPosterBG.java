/*
 * Builds a new Retrofit client for the backgrounds API on each call, with Gson parsing the bodies
 * and enqueue callbacks posted to the main thread so they may touch views.
 */
package com.jallavik.addtextonphoto.posterdesigner.callApi;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientPosterBG {
    /** Where the backgrounds server is; by default the stand-in in stubs/ on this machine. */
    public static String baseUrl = "http://localhost:8089/";

    /**
     * Reads baseUrl at call time, so a change affects only clients built afterwards; Retrofit
     * requires it to end in '/'.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
