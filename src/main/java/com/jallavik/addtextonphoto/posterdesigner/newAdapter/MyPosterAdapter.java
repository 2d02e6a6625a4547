/*
 * Shows saved poster templates as image tiles in a RecyclerView, each tile with a delete button.
 * onBindViewHolder picks the thumbnail source from the template's thumbnail path. A file path goes
 * straight to Glide. A "raw" path is read back as a serialized BitmapDataObject, and Glide decodes
 * its byte array. Taps on a tile or on its delete button go to the hosting MyPosterActivity with
 * the template id and row position, so the adapter must be built with that activity as its
 * context.
 */
package com.jallavik.addtextonphoto.posterdesigner.newAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.create.BitmapDataObject;
import com.jallavik.addtextonphoto.posterdesigner.create.TemplateInfo;
import com.jallavik.addtextonphoto.posterdesigner.newClass.MyPosterActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class MyPosterAdapter extends RecyclerView.Adapter<MyPosterAdapter.ViewHolder> {

    final Context context;
    /**
     * The constructor replaces this empty default with the caller's list, and getItemCount and
     * every bind read from it by position.
     */
    private ArrayList<TemplateInfo> templateList = new ArrayList<>();

    public MyPosterAdapter(Context context, ArrayList<TemplateInfo> templateList) {
        this.context = context;
        this.templateList = templateList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pos_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        try {
            // The thumbnail path picks the loader. A path containing "thumb" is loaded as a plain
            // file, and this test runs first, so it wins when both words appear. If the path
            // contains neither word, the row shows the placeholder.
            if (templateList.get(position).getTHUMB_URI().contains("thumb")) {
                // The placeholder shows while loading and the error image shows if the file cannot
                // be decoded. dontAnimate skips Glide's fade-in.
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.no_image).dontAnimate();
                // thumbnail(0.1f) makes Glide first show a copy at a tenth of the full size while
                // the full image loads.
                Glide.with(context).load(new File(templateList.get(position).getTHUMB_URI()).getAbsoluteFile()).thumbnail(0.1f).apply(requestOptions.error(R.drawable.no_image)).into(holder.imageView);
            } else if (templateList.get(position).getTHUMB_URI().contains("raw")) {
                // Raw thumbnails are stored as serialized BitmapDataObject files
                BitmapDataObject bitmapDO = getBitmapDataObject(Uri.parse(templateList.get(position).getTHUMB_URI()).getPath());
                RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.no_image).dontAnimate();
                // If the file could not be read, getBitmapDataObject returns null, and reading
                // imageByteArray throws a NullPointerException that the catch below turns into the
                // placeholder.
                Glide.with(context).load(bitmapDO.imageByteArray).thumbnail(0.1f).apply(requestOptions.error(R.drawable.no_image)).into(holder.imageView);
            } else {
                Glide.with(context).load(R.drawable.no_image).into(holder.imageView);
            }
        } catch (NullPointerException e) {
            // This runs when the thumbnail path is null or a raw file failed to load. The
            // placeholder bitmap is then set on the view directly, without Glide.
            e.printStackTrace();
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.no_image);
            holder.imageView.setImageBitmap(bmp);
        }

        // Both listeners use the position captured at bind time and cast context to
        // MyPosterActivity. Any other context throws ClassCastException when tapped.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyPosterActivity) context).clickUserPoster(templateList.get(position).getTEMPLATE_ID(), position);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MyPosterActivity) context).delUserPoster(templateList.get(position).getTEMPLATE_ID(), position);
            }
        });

    }


    /**
     * Reads one serialized object from the file at mediaPath and casts it. A missing file, a read
     * error or an unknown class is logged and null is returned, so callers must handle null.
     */
    private BitmapDataObject getBitmapDataObject(String mediaPath) {

        try (FileInputStream in = new FileInputStream(new File(mediaPath)); ObjectInputStream ois = new ObjectInputStream(in)) {
            return (BitmapDataObject) ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override
    public int getItemCount() {
        // There is one tile per template in the list.
        return templateList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        ImageView delete;

        public ViewHolder(View inflate) {
            super(inflate);
            // In item_pos_list, kenBurnsView holds the thumbnail and btndel is the delete control.
            this.imageView = inflate.findViewById(R.id.kenBurnsView);
            this.delete = inflate.findViewById(R.id.btndel);
        }
    }


}
