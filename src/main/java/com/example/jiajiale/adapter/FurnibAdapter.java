/*
 * Turns each FurniActBean.PrivateBean into a fixed cell of name and count, sharing its layout with
 * the public-item cells. There are no listeners, and changes to the held list appear only once the
 * adapter is notified.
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
import com.example.jiajiale.bean.FurniActBean;

import java.util.List;

/**
 * Read-only grid cell of the lease's furniture list: the item's name and its count.
 */
public class FurnibAdapter extends RecyclerView.Adapter<FurnibAdapter.MyViewHolder> {

    public Context context;
    public List<FurniActBean.PrivateBean> list;

    public FurnibAdapter(Context context, List<FurniActBean.PrivateBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.furni_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.nameText.setText(list.get(position).getName());
        // A count of 4 shows as "x4". The string join means setText never reads the number as a
        // resource id.
        holder.countText.setText("x" + list.get(position).getCount());
    }

    @Override
    public int getItemCount() {
        // Throws if list is null, because no empty fallback is given.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView countText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.furni_name);
            countText = itemView.findViewById(R.id.furni_count);
        }
    }
}
