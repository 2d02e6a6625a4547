/*
 * Keeps the collection as one static, shared list of absolute paths that CollectionAdapter reads
 * directly; loadImages rebuilds the list from the folder.
 */
package com.jallavik.addtextonphoto.posterdesigner.data;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The collection: the folder the poster editor saves images into, and the list of them. */
public class ImageStore {
    public static ArrayList<String> imagePaths = new ArrayList<>();

    public static File getFolder() {
        return new File(Environment.getExternalStorageDirectory(), "PosterDesigner");
    }

    /** Fills imagePaths with the folder's files, newest first (the editor names them by save time). */
    public static void loadImages(Context context) {
        imagePaths.clear();
        // Only plain files are taken, so subfolders are skipped; a null listing, which occurs when
        // the folder is missing or unreadable, leaves the list empty.
        File[] files = getFolder().listFiles(File::isFile);
        if (files != null) {
            // Reverse of File's path ordering; for example, poster_200.png comes before
            // poster_100.png.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }
}
