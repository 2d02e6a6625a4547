/*
 * Shared helpers for the poster screens: slide animations for panels, and an image decode bounded
 * in size to limit memory.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.io.IOException;
import java.io.InputStream;

public class Constants {

    /** Slides a panel up into place from below. */
    public static Animation getAnimUp(Context context) {
        return slide(1f, 0f);
    }

    /** Slides a panel down out of place. */
    public static Animation getAnimDown(Context context) {
        return slide(0f, 1f);
    }

    private static Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height, so 1f is one full height below its place
        // and 0f is in place; x never moves.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(300);
        return animation;
    }

    /** Decodes the image, halving its size until it fits within maxWidth x maxHeight. */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float maxWidth, float maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, allocating no
        // pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        // Example: a 4000x3000 image with limits of 1080x1080 tries widths 4000, 2000 and 1000,
        // settling on inSampleSize 4 and decoding about 1000x750.
        while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // The stream is opened again because the first pass consumed it.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
