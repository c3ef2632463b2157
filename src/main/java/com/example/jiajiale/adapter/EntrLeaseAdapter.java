/*
 * Binds LandHouseBean trusts to rows. It reads the bean's fields directly and builds two labelled
 * lines of text per row. Taps go out through ItemClickListener with the position captured at bind
 * time. The trusts list must not be null, because getItemCount reads its size without a check.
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
import com.example.jiajiale.bean.LandHouseBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

/**
 * The landlord's entrusted leases (light trusts), one row each with cover, house, term and rate.
 */
public class EntrLeaseAdapter extends RecyclerView.Adapter<EntrLeaseAdapter.MyViewHolder> {
    public Context context;
    public List<LandHouseBean> trusts;
    public ItemClickListener listener;

    public EntrLeaseAdapter(Context context, List<LandHouseBean> trusts) {
        this.context = context;
        this.trusts = trusts;
    }

    @Override
    public int getItemCount() {
        return trusts.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.entrlease_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        LandHouseBean trust = trusts.get(position);
        // Glide fills the rounded cover, showing the placeholder until the image arrives.
        Glide.with(context).load(trust.house_cover).placeholder(R.drawable.image_loader).into(holder.cover);
        holder.title.setText(trust.house_info_all);
        // The begin and end values are joined as strings, so begin A and end B show "委托期限：A 至 B".
        // A null field prints as "null".
        holder.time.setText("委托期限：" + trust.trust_begin + " 至 " + trust.trust_end);
        // The rate is shown as stored with "%" appended, not scaled: rate 5 and price 3000 give
        // "费率：5%  租金：3000元".
        holder.rate.setText("费率：" + trust.rate + "%  租金：" + trust.price + "元");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when tapped, so setting it after rows are bound still takes
                // effect. With none set, taps do nothing.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView cover;
        public final TextView title;
        public final TextView time;
        public final TextView rate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.entrlease_img);
            title = itemView.findViewById(R.id.entrlease_title);
            time = itemView.findViewById(R.id.entrlease_time);
            rate = itemView.findViewById(R.id.entrlease_rate);
        }
    }
}
