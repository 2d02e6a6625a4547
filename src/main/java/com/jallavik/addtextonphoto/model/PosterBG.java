/*
 * Top-level body of the backgrounds reply; Gson fills thumbnail_bg from the JSON key of the same
 * name.
 */
package com.jallavik.addtextonphoto.model;

import java.util.ArrayList;

/** The backgrounds server's answer: one MainBG a category. */
public class PosterBG {
    private ArrayList<MainBG> thumbnail_bg;

    public ArrayList<MainBG> getThumbnail_bg() {
        return thumbnail_bg;
    }
}
