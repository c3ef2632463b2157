/*
 * Lists OrderLeaseBean entries as rows with the tenancy text and a bracketed status tag, and
 * reports taps by position. onCreateViewHolder inflates lease_order_adapter_layout, and the holder
 * caches the two text views. onBindViewHolder writes each order's tenancy value and picks the tag
 * from its status code. Taps go to the ItemClickListener set through setListener.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.OrderLeaseBean;

import java.util.List;

public class LeaseorderAdapter extends RecyclerView.Adapter<LeaseorderAdapter.MyViewHolder> {
    public Context context;
    public List<OrderLeaseBean> orders;

    public LeaseorderAdapter(Context context, List<OrderLeaseBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        myViewHolder.getPublicText().setText(orders.get(position).getTenancy());
        // -1 gives (已驳回), rejected; 0 gives (审核中), under review; 1 gives (待确认), awaiting
        // confirmation. Any other code clears the tag with an empty string, so a recycled row
        // never keeps the previous order's tag.
        if(orders.get(position).getStatus() == -1){
            myViewHolder.getTypeText().setText("(已驳回)");
        }else if(orders.get(position).getStatus() == 0){
            myViewHolder.getTypeText().setText("(审核中)");
        }else if(orders.get(position).getStatus() == 1){
            myViewHolder.getTypeText().setText("(待确认)");
        }else{
            myViewHolder.getTypeText().setText("");
        }

        // The position captured is the one from bind time. The listener is called without a check,
        // so setListener is expected before the first tap.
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
        View view = LayoutInflater.from(context).inflate(R.layout.lease_order_adapter_layout, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Caches the tenancy and status text views so each bind avoids repeated lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView publicText;
        public final TextView typeText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            publicText = itemView.findViewById(R.id.fang_public);
            typeText = itemView.findViewById(R.id.fang_type);
        }

        public TextView getPublicText() {
            return publicText;
        }

        public TextView getTypeText() {
            return typeText;
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Null until setListener assigns it.
     */
    public ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
