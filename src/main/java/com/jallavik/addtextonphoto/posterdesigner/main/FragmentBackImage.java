/*
 * A static list shared across screens; it lasts until the process ends, since nothing here clears
 * it.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import java.util.ArrayList;

/** Only its list of picked background thumbnails is used in this app. */
public class FragmentBackImage {
    public static ArrayList<String> thumbnails = new ArrayList<>();
}
