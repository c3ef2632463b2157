/*
 * Shows RentpopBean names as plain text rows, one per item in the list given to the constructor.
 * Each bind only copies getName into the row's single text view, and the adapter sets no click
 * handling.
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
import com.example.jiajiale.bean.RentpopBean;

import java.util.List;

public class RentPopAdapter extends RecyclerView.Adapter<RentPopAdapter.MyViewHolder> {
    public Context context;
    public List<RentpopBean> rentPops;

    public RentPopAdapter(Context context, List<RentpopBean> rentPops) {
        this.context=context;
        this.rentPops=rentPops;
    }

    @Override
    public int getItemCount() {
        return rentPops.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.rent_pop_adapter_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The name is shown as returned, with no prefix or formatting.
        holder.getPopText().setText(rentPops.get(position).getName());

    }

    /**
     * Caches the row's one text view, found by its id in rent_pop_adapter_layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView popText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            popText =(TextView)itemView.findViewById(R.id.fuini_poptv);
        }

        public TextView getPopText() {
            return popText;
        }
    }
}
