/*
 * Binds a list of HomeListBean to rows. onCreateViewHolder inflates a row and MyViewHolder looks
 * up its four views once; onBindViewHolder then fills them from the item at that position. The
 * list is held by reference, so a caller that changes it must notify the adapter itself. No click
 * handling is set here.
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
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

/**
 * Collected houses. Each row shows cover, info, size and price, with a delete view beyond its right
 * edge that SlideRecyclerView slides into sight; taps are handled by the list's SlideItemListener.
 */
public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.MyViewHolder> {
    public Context context;
    public List<HomeListBean> items;

    public CollectAdapter(Context context, List<HomeListBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.collect_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        HomeListBean item = items.get(position);
        // Glide shows the placeholder until the cover arrives, and the load follows the lifecycle
        // of the given context.
        Glide.with(context)
                .load(item.getCover())
                .placeholder(R.drawable.image_loader)
                .into(holder.cover);
        holder.info.setText(item.getHouse_info_all());
        // For example, built_up 89, bedroom 3, living_room 2 and toilet 1 give "89m²·3室2厅1卫".
        holder.area.setText(item.getBuilt_up() + "m²·" + item.getBedroom() + "室"
                + item.getLiving_room() + "厅" + item.getToilet() + "卫");
        // Joining with "" makes a String, so setText never reads the price as a string resource
        // id; 2500 shows as "2500".
        holder.price.setText("" + item.getPrice());
    }

    @Override
    public int getItemCount() {
        // items must be non-null here, since there is no empty fallback.
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView cover;
        public final AlignTextView info;
        public final TextView area;
        public final TextView price;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.homelist_img);
            info = itemView.findViewById(R.id.homelist_tv);
            area = itemView.findViewById(R.id.homelist_model);
            price = itemView.findViewById(R.id.homelist_price);
        }
    }
}
