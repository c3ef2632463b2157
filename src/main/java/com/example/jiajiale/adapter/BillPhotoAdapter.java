/*
 * Shows at most three photos from a HouseFile_ list as tiles. When there are four or more photos,
 * the third tile shows an overlay view and text on top of its image; otherwise every overlay is
 * hidden. A tap on any tile passes its position to the PhotoItemClickListener.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.BillDetailBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

public class BillPhotoAdapter  extends RecyclerView.Adapter<BillPhotoAdapter.MyViewHolder>{

    public List<BillDetailBean.HouseFile_> photos;
    public Context context;

    public BillPhotoAdapter(Context context, List<BillDetailBean.HouseFile_> photos) {
        this.context=context;
        this.photos=photos;
    }
    /**
     * Caps the count at three: 2 photos gives 2 tiles, and 7 photos gives 3 tiles.
     */
    @Override
    public int getItemCount() {
        if (photos.size()>3){
            return 3;
        }else {
            return photos.size();
        }

    }



    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // With three or fewer photos, both overlay views are set to GONE on every tile. This is
        // set explicitly because recycled holders may still carry VISIBLE from an earlier bind.
        if (photos.size()<4){
            Glide.with(context).load(photos.get(position).file_url).placeholder(R.drawable.image_loader).into(holder.photoView);
            holder.upView.setVisibility(View.GONE);
            holder.upTextView.setVisibility(View.GONE);
        }else {
            Glide.with(context).load(photos.get(position).file_url).placeholder(R.drawable.image_loader).into(holder.photoView);
            // Position 2 is the last visible tile, so only it gets the overlay when more photos
            // exist than are shown.
            if (position==2){
                holder.upView.setVisibility(View.VISIBLE);
                holder.upTextView.setVisibility(View.VISIBLE);
            }else {
                holder.upView.setVisibility(View.GONE);
                holder.upTextView.setVisibility(View.GONE);
            }
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the listener directly, so one must be set through setItemClickListener
                // before any tile is tapped.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.lease_photo_layout,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the image and the two overlay views for one tile.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView photoView;
        public final View upView;
        public final TextView upTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView=itemView.findViewById(R.id.photo_img);
            upView=itemView.findViewById(R.id.lease_upview);
            upTextView=itemView.findViewById(R.id.lease_uptv);

        }
    }


    public void setItemClickListener(PhotoItemClickListener l) {
        itemClickListener = l;
    }
    public PhotoItemClickListener itemClickListener;

    public interface PhotoItemClickListener {
        void onItemClick(int position);
    }

}
