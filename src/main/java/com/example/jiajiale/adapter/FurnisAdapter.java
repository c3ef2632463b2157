/*
 * Fills facility cells for a house from HomeDetailBean.Furni_ items, reading their name and nums
 * fields directly. It has no clicks or selection; each bind simply copies the two values into the
 * cell.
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
import com.example.jiajiale.bean.HomeDetailBean;

import java.util.List;

/**
 * Facilities of a house on its detail page: each cell shows a facility's name and count.
 */
public class FurnisAdapter extends RecyclerView.Adapter<FurnisAdapter.MyViewHolder> {
    public Context context;
    public List<HomeDetailBean.Furni_> items;

    public FurnisAdapter(Context context, List<HomeDetailBean.Furni_> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.furnis_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.name.setText(items.get(position).name);
        // nums 3 shows as "x3". Joining with a string keeps the count from being taken as a
        // resource id.
        holder.count.setText("x" + items.get(position).nums);
    }

    @Override
    public int getItemCount() {
        // items must be non-null, since there is no empty fallback.
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.furnis_name);
            count = itemView.findViewById(R.id.furnis_count);
        }
    }
}
