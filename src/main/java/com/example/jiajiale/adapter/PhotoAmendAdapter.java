/*
 * Shows up to nine photos in a RecyclerView grid. Images already attached to the lease come first
 * and are loaded from their URLs, and images picked on the device follow them and are shown from
 * their compressed paths. An add tile is placed after the last image. Taps on the add tile, and on
 * the delete buttons of device images, go to a listener, which is expected to change the lists and
 * notify the adapter.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.view.RoundImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class PhotoAmendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View imageItemView,footerView;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FOOTER = 2;
    public Context context;
    /**
     * Attached images, shown at positions 0 to size-1 with no delete button. The constructor keeps
     * the caller's list itself, so later edits to it show up once the adapter is notified.
     */
    public List<LeaseBean.LeaseImagesListBean> leaseImages;
    /**
     * Images picked on the device, placed after the attached ones.
     */
    public List<LocalMedia> localMedias;

    public PhotoAmendAdapter(Context context, List<LocalMedia> localMedias, List<LeaseBean.LeaseImagesListBean> leaseImages) {
        this.context = context;
        this.localMedias = localMedias;
        this.leaseImages=leaseImages;
    }

    @Override
    public int getItemCount() {
        // The add footer is shown only while fewer than 9 images are present
        if (leaseImages.size()+localMedias.size() < 9) {
            // For example, 2 attached and 3 local images give 6 rows, with the add tile at
            // position 5. With 4 attached and 5 local the total is exactly 9, so there are 9 rows
            // and no tile.
            return leaseImages.size()+localMedias.size() + 1;
        } else {
            return leaseImages.size()+localMedias.size();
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
        if (holder instanceof MyViewHolder) {

                // The delete button's visibility is set in both branches because a recycled holder
                // may last have shown the other kind of image. Only device images can be removed
                // from this list.
                if (position < (leaseImages.size())) {
                    Glide.with(context).load(leaseImages.get(position).getFile_url())
                            .placeholder(R.drawable.image_loader)
                            .into(((MyViewHolder) holder).photoImage);
                    ((MyViewHolder) holder).deleteButton.setVisibility(View.GONE);
                } else {
                    ((MyViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);

                    ((MyViewHolder) holder).photoImage.setImageURI(Uri.parse(localMedias.get(position - leaseImages.size()).getCompressPath()));
                    ((MyViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Index into the local images, which follow the existing ones
                            listener.onDeleteClick(position-leaseImages.size());

                        }
                    });
                }
        } else if (holder instanceof MyViewHolders) {
            ((MyViewHolders) holder).addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter adds nothing itself; the listener must update localMedias and
                    // notify.
                    listener.onAddClick();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_IMAGE){
            imageItemView = LayoutInflater.from(context).inflate(R.layout.item_replylist_images, viewGroup, false);
            return new MyViewHolder(imageItemView);
        }else {
            footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_view, viewGroup, false);
            return new MyViewHolders(footerView);
        }
    }
    private boolean isFooterPosition(int position) {
        // Both arms of the ternary give the total, so the tile sits at index total, which is 0
        // when both lists are empty. At 9 or more images, positions end at total-1, so this never
        // matches and every row is an image.
        return position == (leaseImages.size()+localMedias.size() == 0 ? 0 : leaseImages.size()+localMedias.size());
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

    /**
     * onDeleteClick gets an index into localMedias, not an adapter position.
     */
    public interface OnPhotoAmendActionListener {
        void onAddClick();
        void onDeleteClick(int position);
    }

    public OnPhotoAmendActionListener listener;

    /**
     * The click handlers call the listener without a null check, so it must be set before the list
     * can be tapped.
     */
    public void setListener(OnPhotoAmendActionListener listener) {
        this.listener = listener;
    }
}
