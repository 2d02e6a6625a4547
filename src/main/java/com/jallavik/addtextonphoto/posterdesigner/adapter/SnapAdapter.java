/*
 * Builds the category list for the background picker. addSnap appends rows, and each bound row
 * gets its own horizontal grid, driven by a SubCategorySeeMoreAdapter over that category's URLs.
 * The context must be a SelectBGActivity, because both the see-more link and the tiles call into
 * it. addSnap does not notify the RecyclerView, so rows should be added before the adapter is
 * attached, or the caller must notify it.
 */
package com.jallavik.addtextonphoto.posterdesigner.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.model.Snap;
import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;

import java.util.ArrayList;

/** One row a background category: its name, "see more", and its backgrounds side by side. */
public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.ViewHolder> {
    private final Context context;
    private final int lines;
    /**
     * Owned by this adapter; it only grows, in the order addSnap is called.
     */
    private final ArrayList<Snap> snaps = new ArrayList<>();

    /** lines: how many lines of backgrounds each row shows. */
    public SnapAdapter(Context context, int lines) {
        this.context = context;
        this.lines = lines;
    }

    public void addSnap(Snap snap) {
        snaps.add(snap);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Snap snap = snaps.get(position);
        holder.name.setText(snap.getText());
        // Passes the row's position and category name, so the activity can open that category's
        // full list.
        holder.seeMore.setOnClickListener(view -> ((SelectBGActivity) context).itemClickSeeMoreAdapter(position, snap.getText()));
        // lines is the span count of a horizontal grid, so it sets how many rows of tiles there
        // are while the grid scrolls sideways; for example, 2 gives two rows.
        holder.list.setLayoutManager(new GridLayoutManager(context, lines, RecyclerView.HORIZONTAL, false));
        // closeDialog 0: taps on these inline tiles pick a background without asking the activity
        // to close a dialog.
        holder.list.setAdapter(new SubCategorySeeMoreAdapter(snap.getList(), context, 0));
    }

    @Override
    public int getItemCount() {
        return snaps.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View seeMore;
        final RecyclerView list;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_snap_name);
            seeMore = view.findViewById(R.id.tv_see_more);
            list = view.findViewById(R.id.rv_snap_list);
        }
    }
}
