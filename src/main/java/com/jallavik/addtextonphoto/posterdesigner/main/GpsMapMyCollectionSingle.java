/*
 * Shows saved images one at a time in a swipeable gallery, with share and delete actions. The
 * screen opens at GpsMapCollection.selectedIndex and tracks the page on screen in position through
 * a scroll-end listener. Share and delete both resolve the current image as
 * ImageStore.imagePaths.get(position). Delete asks for confirmation, removes the file and its
 * media store row, then goes back so the collection screen reloads the list. On resume, the screen
 * also backs out if the file at position no longer exists on disk.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.adapter.PhotoGalleryAdapter;
import com.jallavik.addtextonphoto.posterdesigner.data.ImageStore;

import io.brotherjing.galleryview.GalleryView;

import java.io.File;

public class GpsMapMyCollectionSingle extends AppCompatActivity implements View.OnClickListener {

    /**
     * Gallery adapter built over the shared ImageStore.imagePaths list.
     */
    public PhotoGalleryAdapter adapter;
    GalleryView galleryView;
    /**
     * Index into ImageStore.imagePaths of the image currently shown. It starts at the selected
     * index and is updated each time a scroll ends.
     */
    int position = 0;
    private ImageView backButton;
    private ImageView deleteButton;
    private ImageView shareButton;

    /**
     * Returns true only if the path and, for a directory, everything inside it were deleted. It
     * stops at the first child that fails, leaving earlier deletions in place. A null path, or one
     * that is neither a directory nor a file, returns false. Example: for a directory holding
     * a.jpg and b.jpg, it deletes a.jpg, then b.jpg, then the directory itself.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            for (String name : file.list()) {
                if (!deleteRecursively(new File(file, name))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    // Removes the file's row from the media store
    public void removeMediaEntry(Context context, File file) {
        // The media store row is matched on its _data column, which must equal the file's absolute
        // path exactly.
        String[] selectionArgs = {file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(contentUri, "_data=?", selectionArgs);
        // The same delete runs a second time only if the file still exists on disk.
        if (file.exists()) {
            contentResolver.delete(contentUri, "_data=?", selectionArgs);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.buttonDelete) {
            if (id != R.id.buttonShare) {
                if (id == R.id.toolbar_back) {
                    onBackPressed();
                }
            } else {
                // Uses the index of the last completed scroll, so the image shared is the one on
                // screen.
                String path = ImageStore.imagePaths.get(this.position);
                File file = new File(path);
                Log.e("pos_OP:Share:", "pos#: " + this.position + " path#: " + path);
                Log.d("#######", "SHARE onClick: ");
                // Uri.fromFile produces a file: scheme URI that points straight at the stored
                // path.
                Uri uri = Uri.fromFile(file);
                Log.d("#######", "SHARE2 onClick: " + uri);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("android.intent.extra.STREAM", uri);
                intent.putExtra("android.intent.extra.TEXT", "Share Via: " + getResources().getString(R.string.share_link));
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share image via..."));
            }
        } else {
            // The dialog cannot be dismissed by tapping outside it, so the user must choose yes or
            // no.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.alert_delete));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Any exception from the lookup or the deletion is logged and swallowed; the
                    // screen still goes back afterwards.
                    try {
                        String path = ImageStore.imagePaths.get(GpsMapMyCollectionSingle.this.position);
                        Log.e("pos_OP:Delete:", "pos:" + GpsMapMyCollectionSingle.this.position + " path:" + path);
                        File file = new File(path);
                        GpsMapMyCollectionSingle.deleteRecursively(file);
                        GpsMapMyCollectionSingle.this.removeMediaEntry(GpsMapMyCollectionSingle.this, file);
                        // ImageStore.imagePaths is not changed here; the deleted entry drops out
                        // when GpsMapCollection reloads the list in onResume.
                        GpsMapMyCollectionSingle.this.adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                        e.printStackTrace();
                    }
                    // Returning to the collection screen triggers its onResume reload, which
                    // closes that screen too if no images are left.
                    GpsMapMyCollectionSingle.this.onBackPressed();
                    dialogInterface.cancel();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.action_no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            builder.show();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gps_map_collection);
        this.backButton = findViewById(R.id.toolbar_back);
        this.deleteButton = findViewById(R.id.buttonDelete);
        this.shareButton = findViewById(R.id.buttonShare);
        this.galleryView = findViewById(R.id.gallery);
        this.backButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        // The adapter receives the shared list and the start index, and position is copied from
        // the same index. This way share and delete act on the first image shown even before any
        // scroll.
        this.adapter = new PhotoGalleryAdapter(this, ImageStore.imagePaths, GpsMapCollection.selectedIndex);
        this.position = GpsMapCollection.selectedIndex;
        this.galleryView.setAdapter(adapter);
        // Called when a swipe settles; i is the page index now on screen.
        this.galleryView.setScrollEndListener(new GalleryView.OnScrollEndListener() {
            public void onScrollEnd(int i) {
                GpsMapMyCollectionSingle.this.position = i;
            }
        });
    }

    public void onResume() {
        super.onResume();
        // The size check keeps get within bounds; if position is past the end of the list, nothing
        // happens.
        if (ImageStore.imagePaths.size() > this.position) {
            String path = ImageStore.imagePaths.get(this.position);
            Log.d("COLLECT__path_", "size :: " + ImageStore.imagePaths.size() + " POS :: " + this.position);
            // Backs out when the current image's file is gone, for example when it was removed
            // outside this screen.
            if (!new File(path).isFile()) {
                onBackPressed();
            }
        }
    }
}
