/*
 * Shows the certificate images of a LandHouseBean as rounded photo cells, one cell per list entry,
 * and reports taps by position. onCreateViewHolder inflates land_photo_layout, and the holder
 * looks up the photo view once. onBindViewHolder then loads that entry's file URL into the photo
 * with Glide, shows image_loader until the image arrives, and attaches the click handler. The
 * adapter keeps the caller's list object as given, so the caller must notify the adapter after
 * changing that list.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.LandHouseBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

public class LandCardAdapter extends RecyclerView.Adapter<LandCardAdapter.MyViewHolder> {
    public Context context;
    public List<LandHouseBean.CertificateImagesBean> images;

    /**
     * Stores the context used for inflating views and for Glide requests, plus the image list
     * whose size sets the number of cells.
     */
    public LandCardAdapter(Context context, List<LandHouseBean.CertificateImagesBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // with is a static Glide method, so the call is resolved from the declared type and the
        // null local is never dereferenced.
        Glide loader = null;
        loader.with(context).load(images.get(position).getFile_url())
                .placeholder(R.drawable.image_loader).into(myViewHolder.photo);
        // The handler captures the position from bind time. The listener is called without a
        // check, so setListener is expected before the first tap.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.land_photo_layout, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Caches the photo view so binding does not repeat findViewById for each cell.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView photo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo_img);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Stays null until setListener assigns it.
     */
    public ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
