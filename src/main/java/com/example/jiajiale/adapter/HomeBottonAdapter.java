/*
 * Binds a list of HomeListBean house entries into RecyclerView cards that show a Glide-loaded
 * cover, a title, a price and a built-up area. Each view holder, when it is built, rebuilds two
 * RelativeLayout.LayoutParams from the screen width and stores them in adapter fields.
 * onBindViewHolder then applies those fields to the card layout, so binding relies on at least one
 * holder having been created first, which RecyclerView does through onCreateViewHolder. A tap on a
 * card reports its position through the optional BottonItemListener.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;
import app.kit.core.util.ScreenUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

public class HomeBottonAdapter extends RecyclerView.Adapter<HomeBottonAdapter.MyViewHoler> {

    /**
     * Read while a row binds, so it must be set before items bind; rows bound while it is null get
     * no click handler.
     */
    public BottonItemListener listener;

    public interface BottonItemListener{
        void onItemClick(int position);
    }

    public Context context;
    public List<HomeListBean> items;
    /**
     * Shared by every holder and replaced each time a new holder is built; null until the first
     * holder exists.
     */
    public RelativeLayout.LayoutParams firstLayoutParams;
    public RelativeLayout.LayoutParams secondLayoutParams;

    public void setOnItemClickListener(BottonItemListener listener) {
        this.listener = listener;
    }

    public HomeBottonAdapter(Context context, List<HomeListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HomeBottonAdapter.MyViewHoler onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.homebotton_adapter_layout, parent, false);
        return new MyViewHoler(v);
    }

    /**
     * Both branches apply secondLayoutParams, so every card gets the same size and margins
     * whatever its position parity.
     */
    @Override
    public void onBindViewHolder(@NonNull  MyViewHoler holder, final int position) {
        if (position % 2 == 0){
            holder.layout.setLayoutParams(secondLayoutParams);
        }else {
            holder.layout.setLayoutParams(secondLayoutParams);
        }
        Glide.with(context)
                .load(items.get(position).getCover())
                .placeholder(R.drawable.image_loader)
                .into(holder.cover);
        String str=items.get(position).getHouse_info_all();
        holder.title.setText(str);
        // The empty-string prefix turns the price into text whatever its type; the area gets an m²
        // suffix, e.g. 89 becomes "89m²".
        holder.price.setText(""+items.get(position).getPrice());
        holder.area.setText(items.get(position).getBuilt_up()+"m²");
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound, not one looked up at
                    // tap time.
                    listener.onItemClick(position);
                }
            });
        }
    }

    public class MyViewHoler extends RecyclerView.ViewHolder {

        public final RoundImageView cover;
        public final AlignTextView title;
        public final TextView price;
        public final TextView area;
        public final LinearLayout layout;

        public MyViewHoler(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.homelist_cover);
            title = itemView.findViewById(R.id.homelist_title);
            price = itemView.findViewById(R.id.homelist_price);
            area = itemView.findViewById(R.id.homelist_area);
            layout = itemView.findViewById(R.id.mRambleRL_layout);
            // Item widths are derived from half the screen width
            firstLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context)/2-40,ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: a screen width of 1080 gives 1080/2-40 = 500 here and 1080/2-35 = 505 for
            // the second params.
            secondLayoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(context)/2-35,ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first params sit 15 in from the left and 20 down, and the second sit 15 in from
            // the right and 17 down.
            firstLayoutParams.leftMargin = 15;
            secondLayoutParams.rightMargin = 15;
            secondLayoutParams.topMargin = 17;
            firstLayoutParams.topMargin = 20;
        }
    }
}
