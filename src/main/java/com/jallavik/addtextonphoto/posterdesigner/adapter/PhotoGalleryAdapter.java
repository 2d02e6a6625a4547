/*
 * Supplies GalleryView with one ImageView for each path, loaded from file by Glide, and tells it
 * which page to open first.
 */
package com.jallavik.addtextonphoto.posterdesigner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.brotherjing.galleryview.GalleryView;

import java.io.File;
import java.util.List;

/** The single view's pages: one image a page, starting at startPage. */
public class PhotoGalleryAdapter extends GalleryView.PageAdapter {
    private final Context context;
    private final List<String> paths;
    /**
     * An index into paths, so it must lie between 0 and paths.size() - 1.
     */
    private final int startPage;

    public PhotoGalleryAdapter(Context context, List<String> paths, int startPage) {
        this.context = context;
        this.paths = paths;
        this.startPage = startPage;
    }

    @Override
    public int getStartPage() {
        return startPage;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is made on every call and convertView is ignored, so pages are never
        // reused here.
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(new File(paths.get(position))).into(imageView);
        return imageView;
    }
}
