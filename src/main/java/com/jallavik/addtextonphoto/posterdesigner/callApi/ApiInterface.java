/*
 * Declares the single GET call to "backgrounds", resolved against the client's base URL, whose
 * JSON body becomes a PosterBG.
 */
package com.jallavik.addtextonphoto.posterdesigner.callApi;

import com.jallavik.addtextonphoto.model.PosterBG;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    @GET("backgrounds")
    Call<PosterBG> getBackgroundFull();
}
