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
 * Grid cells of a lease's shared furniture: name and count, display only.
 */
public class FurniaAdapter extends RecyclerView.Adapter<FurniaAdapter.MyViewHolder> {
    public Context context;
    public List<FurniActBean.PublicBean> publicBeans;

    public FurniaAdapter(Context context, List<FurniActBean.PublicBean> publicBeans) {
        this.context = context;
        this.publicBeans = publicBeans;
    }

    @Override
    public int getItemCount() {
        return publicBeans.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.furnia_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.name.setText(publicBeans.get(position).getName());
        holder.count.setText("x" + publicBeans.get(position).getCount());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView count;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.furnia_name);
            count = itemView.findViewById(R.id.furnia_count);
        }
    }
}
