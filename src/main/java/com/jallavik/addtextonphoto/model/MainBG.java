/*
 * Background category as parsed from the server's JSON; the fields keep the JSON key names because
 * Gson fills them by name.
 */
package com.jallavik.addtextonphoto.model;

import java.util.ArrayList;

/** A background category: its name and the URLs of its background images. */
public class MainBG {
    private String category_name;
    private ArrayList<String> category_list;

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<String> getCategory_list() {
        return category_list;
    }
}
