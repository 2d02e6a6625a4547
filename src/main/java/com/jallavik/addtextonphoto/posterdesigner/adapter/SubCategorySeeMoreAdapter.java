/*
 * Loads each URL into a square tile with Glide and, on a tap, passes that URL to the hosting
 * SelectBGActivity. The same adapter serves SnapAdapter's inline rows and the see-more dialog, and
 * the closeDialog flag tells the two uses apart.
 */
package com.jallavik.addtextonphoto.posterdesigner.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;

import java.util.ArrayList;

/** A category's backgrounds as tiles; a tap hands the background's URL to SelectBGActivity. */
public class SubCategorySeeMoreAdapter extends RecyclerView.Adapter<SubCategorySeeMoreAdapter.ViewHolder> {
    private final ArrayList<String> urls;
    private final Context context;
    private final int closeDialog;

    /** closeDialog: 1 closes SelectBGActivity's see-more dialog after a tap. */
    public SubCategorySeeMoreAdapter(ArrayList<String> urls, Context context, int closeDialog) {
        this.urls = urls;
        this.context = context;
        this.closeDialog = closeDialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tiles are 100 dp square, for example 300 px at density 3.0, and cropped to fill.
        int size = (int) (100 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes ImageView items.
        Glide.with(context).load(urls.get(position)).into((ImageView) holder.itemView);
        // Captures the bound position; the URL is looked up at tap time.
        holder.itemView.setOnClickListener(view -> {
            ((SelectBGActivity) context).ongetPosition(urls.get(position));
            // Any value other than 1 keeps the dialog open.
            if (closeDialog == 1) {
                ((SelectBGActivity) context).closeDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(ImageView imageView) {
            super(imageView);
        }
    }
}
