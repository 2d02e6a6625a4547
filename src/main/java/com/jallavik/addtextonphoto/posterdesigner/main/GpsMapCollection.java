/*
 * Shows the saved images in a grid. Each resume reloads ImageStore from storage and builds a
 * CollectionAdapter over it. When there are no images the screen backs out; otherwise it shows the
 * grid. Tapping an item stores its position in the static selectedIndex and opens
 * GpsMapMyCollectionSingle, which reads that field to choose its starting image.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.adapter.CollectionAdapter;
import com.jallavik.addtextonphoto.posterdesigner.data.ImageStore;

public class GpsMapCollection extends AppCompatActivity implements View.OnClickListener {

    /**
     * Grid position of the tapped image, shared through a static field with
     * GpsMapMyCollectionSingle, which reads it in its onCreate. It is set before startActivity so
     * the new screen sees the current value.
     */
    public static int selectedIndex;

    private GridView gridView;
    private ImageView selectedIcon;
    private ImageView backButton;
    private TextView titleView;

    private void initViews() {
        titleView = findViewById(R.id.toolbar_title);
        backButton = findViewById(R.id.toolbar_back);
        selectedIcon = findViewById(R.id.toolbar_selected);
        selectedIcon.setVisibility(View.GONE);
        gridView = findViewById(R.id.gridView);
        titleView.setText(getString(R.string.my_collection));
        backButton.setOnClickListener(this);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.toolbar_back) {
            onBackPressed();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_map_collection);
        initViews();
    }

    public void onResume() {
        super.onResume();
        System.gc();
        // The list is reloaded on every resume, so images deleted in the single-image screen drop
        // out when the user returns here.
        ImageStore.loadImages(getApplicationContext());
        CollectionAdapter collectionAdapter = new CollectionAdapter(this);
        // With zero items, both this check and the fall-through at the end call onBackPressed.
        if (collectionAdapter.getCount() == 0) {
            onBackPressed();
        }
        if (collectionAdapter.getCount() > 0) {
            this.gridView.setAdapter(collectionAdapter);
            this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // i is the grid position, which indexes the same ImageStore.imagePaths list
                    // that the single-image screen uses.
                    GpsMapCollection.selectedIndex = i;
                    GpsMapCollection.this.startActivity(new Intent(GpsMapCollection.this, GpsMapMyCollectionSingle.class));
                }
            });
            return;
        }
        onBackPressed();
    }
}
