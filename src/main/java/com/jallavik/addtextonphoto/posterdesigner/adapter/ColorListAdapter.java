/*
 * Shows each entry of a colour-string array as a full-width bar and forwards taps to the hosting
 * activity. The context must be a SelectBGActivity, because the click handler casts it.
 */
package com.jallavik.addtextonphoto.posterdesigner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;

/** Colour swatches; a tap hands the colour and its position to SelectBGActivity. */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {
    private final String[] colors;
    private final Context context;
    /**
     * Only the value 1 triggers closing; any other value leaves the dialog open.
     */
    private final int closeDialog;

    /** closeDialog: 1 closes SelectBGActivity's colour dialog after a tap. */
    public ColorListAdapter(String[] colors, Context context, int closeDialog) {
        this.colors = colors;
        this.context = context;
        this.closeDialog = closeDialog;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(context);
        // Bar height is 60 dp converted to pixels, for example 180 px at density 3.0.
        swatch.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * context.getResources().getDisplayMetrics().density)));
        return new ViewHolder(swatch);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException on a string it can't read, such as one
        // without its '#', so entries must look like "#RRGGBB" or "#AARRGGBB".
        int color = Color.parseColor(colors[position]);
        holder.itemView.setBackgroundColor(color);
        // A new listener on each bind captures this position and colour, so a recycled bar reports
        // the item it now shows.
        holder.itemView.setOnClickListener(view -> {
            ((SelectBGActivity) context).updateColor(color, position);
            if (closeDialog == 1) {
                ((SelectBGActivity) context).closeColorDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
