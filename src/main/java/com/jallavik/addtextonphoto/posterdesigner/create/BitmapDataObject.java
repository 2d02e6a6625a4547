/*
 * Serializable holder for image bytes; the fixed serialVersionUID keeps files that were already
 * written readable.
 */
package com.jallavik.addtextonphoto.posterdesigner.create;

import java.io.Serializable;

/** An image's encoded bytes, as stored in a serialized "raw" thumbnail file. */
public class BitmapDataObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public byte[] imageByteArray;
}
