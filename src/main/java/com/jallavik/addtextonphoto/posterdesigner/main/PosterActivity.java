/*
 * Works out the poster's size and background from the intent, or from a saved row when Temp_Type
 * is "USER", then renders them into the bitmap held in poster. Saving writes that bitmap to three
 * files and adds a database row. The width is fixed and the height follows the ratio, except in
 * the "cropImg" case, which uses SelectBGActivity.bitmap as is. Background images arrive
 * asynchronously through Glide, so poster stays null, and save does nothing, until they load.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.create.DatabaseHandler;
import com.jallavik.addtextonphoto.posterdesigner.create.TemplateInfo;
import com.jallavik.addtextonphoto.posterdesigner.data.ImageStore;
import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;
import com.jallavik.addtextonphoto.posterdesigner.utility.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The poster editor: shows the poster at its ratio ("w:h", or the cropped bitmap's own shape for "cropImg")
 * over its background (the image at "profile", else the colour "hex"), or a saved "USER" template again,
 * and saves it.
 */
public class PosterActivity extends AppCompatActivity {
    /**
     * Every poster built from a ratio is this many pixels wide.
     */
    private static final int POSTER_WIDTH = 1080;

    ImageView posterView;
    /**
     * The bitmap that save writes; it is set only through show.
     */
    Bitmap poster;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        posterView = findViewById(R.id.iv_poster);
        findViewById(R.id.tv_back).setOnClickListener(view -> finish());
        findViewById(R.id.btn_save).setOnClickListener(view -> save());

        Intent intent = getIntent();
        String ratio = intent.getStringExtra("ratio");
        String profile = intent.getStringExtra("profile");
        if ("USER".equals(intent.getStringExtra("Temp_Type"))) {
            // A saved template overrides the intent's ratio and profile: its ratio is the saved
            // bitmap's own "w:h", and its profile is the saved PNG copy.
            TemplateInfo templateInfo = DatabaseHandler.getDbHandler(this).getTemplateByID(intent.getIntExtra("pos_id", 0));
            ratio = templateInfo.getRATIO();
            profile = templateInfo.getPOSTER_URI();
        }
        // ratio must be present by this point; "cropImg" skips ratio parsing and uses the crop at
        // its own size.
        if (ratio.equals("cropImg")) {
            show(SelectBGActivity.bitmap);
            return;
        }
        String[] sides = ratio.split(":");
        // Integer math: "4:5" gives 1080 * 5 / 4 = 1350 px, and a saved "1080:1350" gives the same
        // height.
        int height = POSTER_WIDTH * Integer.parseInt(sides[1]) / Integer.parseInt(sides[0]);
        // A non-empty profile takes precedence over the hex colour.
        if (profile != null && !profile.isEmpty()) {
            Glide.with(this).asBitmap().load(profile).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // extractThumbnail scales and centre-crops the image to exactly 1080 by
                    // height.
                    show(ThumbnailUtils.extractThumbnail(resource, POSTER_WIDTH, height));
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        } else {
            Bitmap colour = Bitmap.createBitmap(POSTER_WIDTH, height, Bitmap.Config.ARGB_8888);
            // Reached only when profile is empty, so hex must then hold a colour string that
            // parseColor can read.
            colour.eraseColor(Color.parseColor(intent.getStringExtra("hex")));
            show(colour);
        }
    }

    private void show(Bitmap bitmap) {
        poster = bitmap;
        posterView.setImageBitmap(bitmap);
    }

    /** Writes the poster into the collection, and a thumbnail, a copy and a "USER" row for My posters. */
    private void save() {
        // Ignores taps that come before an asynchronous background has arrived.
        if (poster == null) {
            return;
        }
        // One timestamp names all three files, so the collection file and the template copy share
        // a name, and ImageStore's newest-first order follows save time.
        long time = System.currentTimeMillis();
        File templates = new File(getFilesDir(), "templates");
        File thumb = new File(templates, "thumb_" + time + ".png");
        File copy = new File(templates, "poster_" + time + ".png");
        // Results ignored; a missing folder shows up as an IOException from write.
        templates.mkdirs();
        ImageStore.getFolder().mkdirs();
        try {
            write(poster, new File(ImageStore.getFolder(), "poster_" + time + ".png"));
            write(poster, copy);
            // The thumbnail is fitted within 300x300; for example, 1080x1350 becomes 240x300.
            write(ImageUtils.resizeBitmap(poster, 300, 300), thumb);
            // Stores the poster's pixel size as its ratio, so reopening it keeps its shape; the id
            // 0 is replaced by the table's autoincrement value.
            DatabaseHandler.getDbHandler(this).insertTemplateRow(new TemplateInfo(0, thumb.getPath(), poster.getWidth() + ":" + poster.getHeight(), copy.getPath(), "USER"));
            Toast.makeText(this, R.string.poster_saved, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
