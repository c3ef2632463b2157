/*
 * Shows sort option names as a single-choice list. The row at selectedIndex gets the highlight
 * colour and the others the plain colour, and taps go to a SortItemClickListener as positions.
 * Rows reuse moneyadapter_layout and look up the serchadapter_tv id inside it.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.MyViewHolder> {
    public Context context;
    public List<String> sortNames;
    /**
     * Starts at 0, so the first option shows as chosen before any setSelectedIndex call.
     */
    public int selectedIndex = 0;
    public SortItemClickListener listener;

    public SortAdapter(Context context, List<String> sortNames) {
        this.context=context;
        this.sortNames=sortNames;
    }

    @Override
    public int getItemCount() {
        return sortNames.size();
    }
    /**
     * Stores the index without notifying the RecyclerView; the new colour appears once rows are
     * rebound.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.moneyadapter_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the text colour depends on the selection; unlike the city list, there is no
        // indicator view here.
        if (position == selectedIndex) {
            holder.getLabelText().setTextColor(Color.parseColor("#FA8614"));
        } else {
            holder.getLabelText().setTextColor(Color.parseColor("#666666"));
        }
        holder.getLabelText().setText(sortNames.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; setListener must run before any tap,
                // since the field is used unchecked.
                listener.onItemClick(position);
            }
        });

    }
    public void setListener(SortItemClickListener listener) {
        this.listener = listener;
    }
    public interface SortItemClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView labelText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = (TextView)itemView.findViewById(R.id.serchadapter_tv);
        }

        public TextView getLabelText() {
            return labelText;
        }
    }
}
