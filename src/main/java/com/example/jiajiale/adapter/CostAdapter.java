/*
 * Shows RentBean rows, each a name plus a check box that mirrors isIstrue. The adapter only reads
 * the beans. A tap goes out through OnCostClickListener, and the box shows a new state only after
 * the list changes and the row is rebound. A null list counts as empty.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.RentBean;

import java.util.List;

/**
 * Rows of the costs the rent may include: the name and a check showing the item's flag. A tap on a
 * row is passed to the listener, which flips the flag.
 */
public class CostAdapter extends RecyclerView.Adapter<CostAdapter.MyViewHolder> {
    public Context context;
    public List<RentBean> rentList;
    public OnCostClickListener listener;

    public CostAdapter(Context context, List<RentBean> rentList) {
        this.context = context;
        this.rentList = rentList;
    }

    public interface OnCostClickListener {
        void onItemClick(int pos);
    }

    public void setListener(OnCostClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return rentList == null ? 0 : rentList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cost_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.name.setText(rentList.get(position).getName());
        // Setting the check on every bind overwrites whatever state a recycled row carried.
        holder.check.setChecked(rentList.get(position).isIstrue());
        // Each bind attaches a new click listener, which replaces the one left by the row's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so a row shifted
                // by inserts or removals still reports its current index. NO_POSITION (-1), which
                // occurs during removal or pending layout, is dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final CheckBox check;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cost_name);
            check = itemView.findViewById(R.id.cost_check);
        }
    }
}
