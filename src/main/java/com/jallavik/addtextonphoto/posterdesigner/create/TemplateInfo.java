/*
 * Immutable row of the TEMPLATES table, which DatabaseHandler reads and writes field by field; the
 * getters keep the column names.
 */
package com.jallavik.addtextonphoto.posterdesigner.create;

/** A saved poster: its thumbnail, its "w:h" ratio, its full image and its type ("USER"). */
public class TemplateInfo {
    /**
     * Left as 0 for a poster not yet inserted, since insertTemplateRow ignores it and the table
     * assigns the real id.
     */
    private final int TEMPLATE_ID;
    private final String THUMB_URI;
    private final String RATIO;
    private final String POSTER_URI;
    private final String TEMP_TYPE;

    public TemplateInfo(int templateId, String thumbUri, String ratio, String posterUri, String tempType) {
        this.TEMPLATE_ID = templateId;
        this.THUMB_URI = thumbUri;
        this.RATIO = ratio;
        this.POSTER_URI = posterUri;
        this.TEMP_TYPE = tempType;
    }

    public int getTEMPLATE_ID() {
        return TEMPLATE_ID;
    }

    public String getTHUMB_URI() {
        return THUMB_URI;
    }

    public String getRATIO() {
        return RATIO;
    }

    public String getPOSTER_URI() {
        return POSTER_URI;
    }

    public String getTEMP_TYPE() {
        return TEMP_TYPE;
    }
}
