/*
 * Binds FurniBean.PrivateBean items to rows, each a name plus an AmountView counter. Changes to
 * the counter go out as a (position, new count) pair through OnFurnPrivateChangeListener. The
 * adapter never writes the count back to the bean, so keeping privates in step is up to the
 * listener. A null list counts as empty.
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
 * Room furniture rows: each shows the item's name and a counter holding its count. A count
 * change is passed to the listener with the row's position.
 */
public class FurnPrivateAdapter extends RecyclerView.Adapter<FurnPrivateAdapter.MyViewHolder> {
    public Context context;
    public List<FurniBean.PrivateBean> privates;
    public OnFurnPrivateChangeListener listener;

    public FurnPrivateAdapter(Context context, List<FurniBean.PrivateBean> privates) {
        this.context = context;
        this.privates = privates;
    }

    public interface OnFurnPrivateChangeListener {
        void onAmountChange(int position, int newAmount);
    }

    /**
     * The field is read on each change, so this may be called before or after rows are bound.
     */
    public void setListener(OnFurnPrivateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return privates == null ? 0 : privates.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.furniture_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.name.setText(privates.get(position).getName());
        // The counter is filled before the listener is set, so binding reports no change.
        holder.amount.setOnAmountChangeListener(null);
        // Every bind loads the count from getNums, so a recycled row never keeps the previous
        // item's count.
        holder.amount.seteditnum(privates.get(position).getNums());
        holder.amount.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChanged(View view, int amount) {
                // The position is read when the count changes, not captured at bind, so it follows
                // moved rows. NO_POSITION (-1), which occurs during removal or pending layout, is
                // dropped.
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
