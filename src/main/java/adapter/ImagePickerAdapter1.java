/*
 * RecyclerView adapter for the photos picked for an upload, plus a trailing add tile while there
 * is room. Taps on any tile go to the optional OnRecyclerViewItemClickListener. Taps on a photo's
 * delete button go to the IDialogControl. Both report the photo's index, or -1 for the add tile.
 * setImages swaps the shared list and redraws, and getImages hands back that same list.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.mirevo.shengyang.suishoupai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the chosen photos. While fewer than maxImgCount are chosen an "add" tile follows them;
 * tapping it reports position -1. The list given is stored as is (callers share the instance).
 */
public class ImagePickerAdapter1 extends RecyclerView.Adapter<ImagePickerAdapter1.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface IDialogControl {
        void onShowDialog();

        void getPosition(View view, int position);
    }

    private Context context;
    private ArrayList<ImageItem> images;
    private int maxImgCount;
    private IDialogControl dialogControl;
    private OnRecyclerViewItemClickListener listener;

    public ImagePickerAdapter1(Context context, ArrayList<ImageItem> images, int maxImgCount, IDialogControl dialogControl) {
        this.context = context;
        this.images = images;
        this.maxImgCount = maxImgCount;
        this.dialogControl = dialogControl;
    }

    public void setImages(ArrayList<ImageItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: with maxImgCount 9, three photos give four items, the last being the add tile;
        // nine photos give nine items and no add tile.
        return images.size() < maxImgCount ? images.size() + 1 : images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.imagepickeradapter_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions past the last photo can only be the add tile, since getItemCount adds at most
        // one.
        final boolean add = position >= images.size();
        final int index = add ? -1 : position;
        // Both visibilities are set on every bind because a holder can move between the add tile
        // and a photo.
        holder.add.setVisibility(add ? View.VISIBLE : View.GONE);
        holder.delete.setVisibility(add ? View.GONE : View.VISIBLE);
        if (add) {
            // Cancels any load still pending for this recycled holder, so an old photo cannot
            // appear on the add tile.
            Glide.clear(holder.image);
            holder.image.setImageDrawable(null);
        } else {
            Glide.with(context).load(new File(images.get(position).path)).centerCrop().into(holder.image);
        }
        // Listeners are set again on each bind so they carry this bind's index, not one from an
        // earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, index);
                }
            }
        });
        // The delete button is hidden on the add tile, so getPosition only receives a real photo
        // index.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogControl.getPosition(v, index);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View add;
        View delete;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imagepicker_item_iv);
            add = itemView.findViewById(R.id.imagepicker_item_add);
            delete = itemView.findViewById(R.id.imagepicker_item_del);
        }
    }
}
