/*
 * Shows a list of strings as selectable tabs in a RecyclerView. The row at selectedPosition is
 * styled with the highlight text color and background, and the rest use the normal style. Tapping
 * a row forwards only its position to TypeThreeItemListener and does not move the selection. The
 * caller sets the new index with setSelectedPosition and must have the rows rebound before the
 * highlight changes on screen.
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

public class HomeTypethreeAdapter extends RecyclerView.Adapter<HomeTypethreeAdapter.MyViewHolder> {

    public TypeThreeItemListener listener;

    public interface TypeThreeItemListener{
        void onItemClick(int position);
    }

    public Context context;
    public List<String> items;
    /**
     * Begins at 0, so the first tab shows as selected until changed; an index outside the list,
     * such as -1, selects no tab.
     */
    public int selectedPosition = 0;

    public HomeTypethreeAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hometype_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (selectedPosition==position){
            holder.label.setTextColor(Color.parseColor("#FA8614"));
            holder.label.setBackgroundResource(R.drawable.hometyoe_pre_bg);
        }else {
            holder.label.setTextColor(Color.parseColor("#666666"));
            holder.label.setBackgroundResource(R.drawable.hometyoe_nor_bg);
        }
        holder.label.setText(items.get(position));
        // The null check happens at tap time, so a listener set after rows were bound still
        // receives taps.
        final int pos = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.hometype_tv);
        }
    }

    public void setListener(TypeThreeItemListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the index only; tabs already drawn keep their previous styling until rebound, e.g.
     * through notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
