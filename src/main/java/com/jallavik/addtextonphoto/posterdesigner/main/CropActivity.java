/*
 * Works on the shared static SelectBGActivity.bitmap instead of passing the image through the
 * intent: it reads the bitmap when created and writes the crop back before finishing.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.canhub.cropper.CropImageView;
import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;

/** Crops SelectBGActivity.bitmap: Done leaves the crop there and returns RESULT_OK; Back returns RESULT_CANCELED. */
public class CropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        CropImageView cropImageView = findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(SelectBGActivity.bitmap);
        findViewById(R.id.btn_done).setOnClickListener(view -> {
            // Assigned before setResult and finish, so the caller finds the crop in place when it
            // handles RESULT_OK.
            SelectBGActivity.bitmap = cropImageView.getCroppedImage();
            setResult(RESULT_OK);
            finish();
        });
    }
}
