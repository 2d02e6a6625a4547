/*
 * Immutable row data that SnapAdapter reads when binding: getText labels the row and is passed to
 * see-more, and getList feeds the row's tile grid.
 */
package com.jallavik.addtextonphoto.model;

import java.util.ArrayList;

/** One row of SnapAdapter: a category's name and background URLs. The rows scroll freely, so gravity is not kept. */
public class Snap {
    private final String text;
    private final ArrayList<String> list;

    public Snap(int gravity, String text, ArrayList<String> list) {
        this.text = text;
        this.list = list;
    }

    public String getText() {
        return text;
    }

    public ArrayList<String> getList() {
        return list;
    }
}
