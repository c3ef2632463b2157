/*
 * Loads each voucher's file URL into a rounded thumbnail with Glide and reports taps through
 * OnDingPhotoClickListener. A null images list gives no cells, and a tap is ignored while no
 * listener is set.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.jiajiale.R;
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

/**
 * The voucher photos of a paid deposit, one thumbnail per image. A tap reports the image's
 * position.
 */
public class DingPhotoAdapter extends RecyclerView.Adapter<DingPhotoAdapter.MyViewHolder> {
    public Context context;
    public List<ClientBean.VouchersListBean> images;
    public OnDingPhotoClickListener listener;

    public DingPhotoAdapter(Context context, List<ClientBean.VouchersListBean> images) {
        this.context = context;
        this.images = images;
    }

    public void setListener(OnDingPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnDingPhotoClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.land_photo_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // The placeholder stays until the URL loads, and a recycled cell gets its new image from
        // this call.
        Glide.with(context).load(images.get(position).getFile_url())
                .placeholder(R.drawable.image_loader).into(myViewHolder.photo);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives taps.
                if (listener != null) {
                    // This is the position captured when the row was bound; after inserts or
                    // removals without a rebind, it stays that earlier index.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView photo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo_img);
        }
    }
}
