/*
 * Shows a preview strip of at most three voucher images from a LeaseBean, reusing
 * lease_photo_layout. When the list holds more than three, the third cell is marked with an
 * overlay view and text. getItemCount caps the cell count, and onBindViewHolder loads each file
 * URL with Glide behind image_loader and chooses the overlay visibility for that cell. Taps go by
 * position to the ItemClickListener supplied through setListener.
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
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

public class LeasePhotoAdapter extends RecyclerView.Adapter<LeasePhotoAdapter.MyViewHolder> {
    public Context context;
    public List<LeaseBean.VouchersListBean> images;

    public LeasePhotoAdapter(Context context, List<LeaseBean.VouchersListBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        // Caps the cells at three: 3 vouchers give 3 cells and 10 give 3, so bind positions never
        // exceed 2.
        if(images.size()>3){
            return 3;
        }else{
            return images.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        // A count under 4 means every voucher fits, so the overlay stays hidden. Otherwise only
        // position 2 shows it, and vouchers from index 3 on are not displayed. Both branches write
        // the visibility, because holders are recycled.
        if(images.size() < 4){
            // Since with is static, the null local only names the type and is never dereferenced.
            Glide loader = null;
            loader.with(context).load(images.get(position).getFile_url())
                    .placeholder(R.drawable.image_loader).into(myViewHolder.photo);
            myViewHolder.getUpView().setVisibility(View.GONE);
            myViewHolder.getUpText().setVisibility(View.GONE);
        }else{
            Glide loader = null;
            loader.with(context).load(images.get(position).getFile_url())
                    .placeholder(R.drawable.image_loader).into(myViewHolder.photo);
            // at most three cells are shown; with more images the third one carries the overlay
            if(position == 2){
                myViewHolder.getUpView().setVisibility(View.VISIBLE);
                myViewHolder.getUpText().setVisibility(View.VISIBLE);
            }else{
                myViewHolder.getUpView().setVisibility(View.GONE);
                myViewHolder.getUpText().setVisibility(View.GONE);
            }

        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called directly, so it must be set before the first tap; the
                // position comes from bind time.
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_photo_layout, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Keeps the photo and the overlay pair found once from the layout; the overlay's text is never
     * set by this adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView photo;
        public final View upView;
        public final TextView upText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo_img);
            upView = itemView.findViewById(R.id.lease_upview);
            upText = itemView.findViewById(R.id.lease_uptv);
        }

        public RoundImageView getPhoto() {
            return photo;
        }

        public View getUpView() {
            return upView;
        }

        public TextView getUpText() {
            return upText;
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Null until setListener is called.
     */
    public ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
