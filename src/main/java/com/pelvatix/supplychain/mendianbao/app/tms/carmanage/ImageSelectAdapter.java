/*
 * Drives a RecyclerView in which positions 0 to n-1 are image tiles and, while canAddImage is set,
 * one extra trailing position is an add tile. The item type comes only from comparing the position
 * with the image count. Both kinds use one layout and differ only in the drawable drawn and the
 * listener that fires. Clicks and long clicks go to optional listeners with the holder's current
 * adapter position.
 */
package com.pelvatix.supplychain.mendianbao.app.tms.carmanage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.imagepicker.bean.ImageItem;
import com.pelvatix.supplychain.mendianbao.R;
import com.pelvatix.supplychain.mendianbao.manager.PicassoImageManager;

import java.util.List;

/**
 * A row of picked or stored images, followed by an "add" tile while adding is allowed. The list
 * given is kept (not copied), so callers that change it see the change after a notify.
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageHolder> {
    /**
     * The types only tell the add tile apart when binding; onCreateViewHolder inflates the same
     * layout for both.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private List<ImageItem> images;
    private final Activity activity;
    private boolean canAddImage;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ImageSelectAdapter(List<ImageItem> images, Activity activity, boolean canAddImage) {
        this.images = images;
        this.activity = activity;
        this.canAddImage = canAddImage;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Flipping the flag adds or removes the trailing tile, so the whole list is refreshed.
     */
    public void setCanAddImage(boolean canAddImage) {
        this.canAddImage = canAddImage;
        notifyDataSetChanged();
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * The list must be non-null here, unlike in imageCount. The new items are added to the
     * caller's own list and show before the add tile.
     */
    public void addImages(List<ImageItem> added) {
        images.addAll(added);
        notifyDataSetChanged();
    }

    /**
     * A null list counts as empty, so the adapter can still show just the add tile.
     */
    private int imageCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public int getItemCount() {
        // For example, 3 images with adding allowed give 4 items, with position 3 the add tile;
        // with adding off there are 3.
        return imageCount() + (canAddImage ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < imageCount() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_select, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.imageView.setImageResource(R.drawable.ic_image_add);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onAddClick();
                }
            });
            // Holders are reused for both kinds, so a long-click listener left over from an image
            // tile must be cleared on the add tile.
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // The add tile returned early, so position is always below the list size here.
        ImageItem item = images.get(position);
        if (item.isImageUrl) {
            PicassoImageManager.loadUrl(activity, item.path, holder.imageView, R.drawable.ic_default_image);
        } else {
            new PicassoImageManager().a(activity, item.path, holder.imageView, 200, 200);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The position is read when the tap happens, not when the tile was bound, so it
                // stays right after inserts or removals. It can be RecyclerView.NO_POSITION (-1)
                // while an item is being removed.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(holder.getAdapterPosition());
            }
            // Returns true even with no listener set, so a long press is always consumed and never
            // also fires the click.
            return true;
        });
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_photo);
        }
    }

    public interface OnItemClickListener {
        void onAddClick();

        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
