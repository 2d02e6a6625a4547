/*
 * Backs a grid with the shared static ImageStore.imagePaths list, so ImageStore.loadImages must
 * run before the grid shows, and notifyDataSetChanged must follow any later change to the list.
 * Each cell loads its file with Glide.
 */
package com.jallavik.addtextonphoto.posterdesigner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jallavik.addtextonphoto.posterdesigner.data.ImageStore;

import java.io.File;

/** The collection grid: one square cell an image of ImageStore.imagePaths, three to a row. */
public class CollectionAdapter extends BaseAdapter {
    private final Context context;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return ImageStore.imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return ImageStore.imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Cell height is a third of the screen width, matching three columns; for example, a
            // 1080 px wide screen gives 360 px tall cells.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels / 3));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Recycled views come back here, so each bind hands the view to Glide again, which
        // replaces any load still pending for its earlier position.
        Glide.with(context).load(new File(ImageStore.imagePaths.get(position))).into(imageView);
        return imageView;
    }
}
