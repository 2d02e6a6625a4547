/*
 * Shape-preserving bitmap scaling for thumbnails.
 */
package com.jallavik.addtextonphoto.posterdesigner.utility;

import android.graphics.Bitmap;

public class ImageUtils {
    /** Scales the bitmap, keeping its shape, to the largest size within maxWidth x maxHeight. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller factor keeps both sides within bounds; for example, 600x400 into 300x300
        // gives scale 0.5 and 300x200, and smaller images are enlarged the same way.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
