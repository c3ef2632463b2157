/*
 * Shows only images picked on the device in a RecyclerView grid of up to nine, with an add tile
 * after them while there is room. Each image row has a delete button that reports its position to
 * a listener. The listener is also called by the add tile, and it is expected to change
 * localMedias and notify the adapter.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.view.RoundImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PhototwoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View imageItemView,footerView;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FOOTER = 2;
    public Context context;
    /**
     * Picked images; the constructor keeps the caller's list, so adapter positions map directly
     * onto its indices.
     */
    public List<LocalMedia> localMedias;

    public PhototwoAdapter(Context context, List<LocalMedia> localMedias) {
        this.context = context;
        this.localMedias = localMedias;
    }

    @Override
    public int getItemCount() {
        // The add footer is shown only while fewer than 9 images are present
        if (localMedias.size() < 9) {
            // Example: 3 picked images give 4 rows, with the tile at position 3. With 9 images
            // there are 9 rows and no tile.
            return localMedias.size() + 1;
        } else {
            return localMedias.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This code never changes the delete button's visibility, so every image row keeps the
        // layout's default.
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).photoImage.setImageURI(Uri.parse(localMedias.get(position).getCompressPath()));
            ((MyViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Since there is nothing before the picked images, the adapter position is the
                    // localMedias index. It is captured at bind time, so later rows need rebinding
                    // after a removal.
                    listener.onDeleteClick(position);
                }
            });
        } else if (holder instanceof MyViewHolders) {
            ((MyViewHolders) holder).addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener must add picked images to localMedias and notify; nothing is
                    // added here.
                    listener.onAddClick();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_IMAGE){
            // This adapter inflates item_replylist_image, while the lease photo adapters use
            // item_replylist_images.
            imageItemView = LayoutInflater.from(context).inflate(R.layout.item_replylist_image, viewGroup, false);
            return new MyViewHolder(imageItemView);
        }else {
            footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_view, viewGroup, false);
            return new MyViewHolders(footerView);
        }
    }
    private boolean isFooterPosition(int position) {
        // The ternary gives the size either way, so the tile sits right after the last image, or
        // at 0 when the list is empty.
        return position == (localMedias.size() == 0 ? 0 : localMedias.size());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView photoImage;
        public final ImageView deleteButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            photoImage = itemView.findViewById(R.id.photo_img);
            deleteButton = itemView.findViewById(R.id.photo_detele);
        }
    }
    public class MyViewHolders extends RecyclerView.ViewHolder{
        public final ImageView addImage;
        public MyViewHolders(@NonNull View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.photo_add);
        }
    }

    public interface OnPhotoTwoActionListener {
        void onAddClick();
        void onDeleteClick(int position);
    }

    public OnPhotoTwoActionListener listener;

    /**
     * Both click handlers call the listener without a null check, so set it before the grid can be
     * tapped.
     */
    public void setListener(OnPhotoTwoActionListener listener) {
        this.listener = listener;
    }
}
