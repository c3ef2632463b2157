/*
 * Binds FurniBean.PublicBean items to rows of a name and an AmountView counter. Every counter
 * change goes out as (position, new count) through OnFurnitureChangeListener. The adapter leaves
 * the bean's count untouched, so the listener must store the value if the list is to stay in step.
 * A null publics list gives zero rows.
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
import com.example.jiajiale.bean.FurniBean;
import com.example.jiajiale.view.AmountView;

import java.util.List;

/**
 * Shared furniture rows: each shows the item's name and a counter holding its count. A count
 * change is passed to the listener with the row's position.
 */
public class FurnitureAdapter extends RecyclerView.Adapter<FurnitureAdapter.MyViewHolder> {
    public Context context;
    public List<FurniBean.PublicBean> publics;
    public OnFurnitureChangeListener listener;

    public FurnitureAdapter(Context context, List<FurniBean.PublicBean> publics) {
        this.context = context;
        this.publics = publics;
    }

    public interface OnFurnitureChangeListener {
        void onAmountChange(int position, int newAmount);
    }

    /**
     * The listener is read at each change, so setting it late still reaches rows that are already
     * bound.
     */
    public void setListener(OnFurnitureChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return publics == null ? 0 : publics.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.furniture_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.name.setText(publics.get(position).getName());
        // The counter is filled before the listener is set, so binding reports no change.
        holder.amount.setOnAmountChangeListener(null);
        // The count is reloaded from getNums on every bind, so a recycled counter shows the new
        // item's number.
        holder.amount.seteditnum(publics.get(position).getNums());
        holder.amount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                // The position is read at change time, so it stays right after inserts or
                // removals. NO_POSITION (-1), which occurs while a row is being removed or before
                // layout, is skipped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onAmountChange(pos, amount);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final AmountView amount;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.furniture_name);
            amount = itemView.findViewById(R.id.furniture_amount);
        }
    }
}
