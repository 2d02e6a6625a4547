/*
 * Helpers shared by all the test classes: a polling wait with a 20-second limit and a writer for
 * solid-colour PNG files.
 */
package com.jallavik.addtextonphoto;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app's main looper, and its clock, until a condition holds; Glide, Retrofit and downloads work on real threads. */
public class TestSupport {
    /**
     * Each pass advances the looper's clock by 50 ms, which runs posted and delayed callbacks. It
     * then sleeps 10 ms of real time so background threads can progress, and throws AssertionError
     * "timed out" after 20 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Writes a solid-colour PNG of the size. */
    public static File png(File file, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Parent folders are created, so nested paths such as bg/Blue/1.png work. The file is
        // returned so a call can be used inline. PNG is lossless, so the quality value 100 has no
        // effect.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
