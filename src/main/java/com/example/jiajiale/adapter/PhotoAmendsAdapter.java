/*
 * Lays out voucher photos in a RecyclerView grid of up to nine images. Vouchers already attached
 * to the lease are loaded by URL, followed by images picked on the device, shown from their
 * compressed paths. A trailing add tile appears while there is room. The add tile and the delete
 * buttons on picked images report to a listener, and the caller then edits the shared lists and
 * notifies the adapter.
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

public class PhotoAmendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public View imageItemView,footerView;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FOOTER = 2;
    public Context context;
    /**
     * Existing vouchers come first at positions 0 to size-1. They cannot be deleted here, so their
     * delete button stays hidden.
     */
    public List<LeaseBean.VouchersListBean> vouchersList;
    /**
     * Device images follow the vouchers, so a picked image at adapter position p is
     * localMedias.get(p - vouchersList.size()).
     */
    public List<LocalMedia> localMedias;

    public PhotoAmendsAdapter(Context context, List<LocalMedia> localMedias, List<LeaseBean.VouchersListBean> vouchersList) {
        this.context = context;
        this.localMedias = localMedias;
        this.vouchersList=vouchersList;
    }

    @Override
    public int getItemCount() {
        // The add footer is shown only while fewer than 9 images are present
        if (vouchersList.size()+localMedias.size() < 9) {
            // With 1 voucher and 2 picked images this returns 4: images at positions 0 to 2 and
            // the add tile at 3. With a total of 9 or more, no tile is added.
            return vouchersList.size()+localMedias.size() + 1;
        } else {
            return vouchersList.size()+localMedias.size();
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

            // Each bind sets the delete button's visibility again, because holders are reused
            // across the two kinds of image.
            if (position < (vouchersList.size())) {
                Glide.with(context).load(vouchersList.get(position).getFile_url())
                        .placeholder(R.drawable.image_loader)
                        .into(((MyViewHolder) holder).photoImage);
                ((MyViewHolder) holder).deleteButton.setVisibility(View.GONE);
            } else {
                ((MyViewHolder) holder).deleteButton.setVisibility(View.VISIBLE);

                ((MyViewHolder) holder).photoImage.setImageURI(Uri.parse(localMedias.get(position - vouchersList.size()).getCompressPath()));
                ((MyViewHolder) holder).deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index into the local images, which follow the existing ones
                        listener.onDeleteClick(position-vouchersList.size());

                    }
                });
            }
        } else if (holder instanceof MyViewHolders) {
            ((MyViewHolders) holder).addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only forwards the tap; the listener must append the new images to
                    // localMedias and refresh the adapter.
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
        // The tile position equals the image total, whichever ternary branch is taken; with no
        // images it is position 0. Once the total reaches 9, no position equals it, so no footer
        // row is requested.
        return position == (vouchersList.size()+localMedias.size() == 0 ? 0 : vouchersList.size()+localMedias.size());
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
     * The delete index is relative to localMedias, and it is fixed when the row was last bound.
     */
    public interface OnPhotoAmendsActionListener {
        void onAddClick();
        void onDeleteClick(int position);
    }

    public OnPhotoAmendsActionListener listener;

    /**
     * The listener must be set before any tap, because the handlers call it without a null check.
     */
    public void setListener(OnPhotoAmendsActionListener listener) {
        this.listener = listener;
    }
}
