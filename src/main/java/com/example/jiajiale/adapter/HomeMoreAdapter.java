/*
 * Shows a list of strings as selectable tabs in a RecyclerView. The row at selectedPosition is
 * drawn with the highlight text color and background, and all other rows use the normal style. A
 * tap only reports the row position to MoreItemListener and does not change the selection. The
 * caller picks the new index through setSelectedPosition and must rebind the rows for the
 * highlight to move.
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

public class HomeMoreAdapter extends RecyclerView.Adapter<HomeMoreAdapter.MyViewHolder> {

    public MoreItemListener listener;

    public interface MoreItemListener{
        void onItemClick(int position);
    }

    public Context context;
    public List<String> items;
    /**
     * Starts at 0, so the first tab is highlighted before any call; an index outside the list,
     * such as -1, highlights no tab.
     */
    public int selectedPosition = 0;

    public HomeMoreAdapter(Context context, List<String> items) {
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
        // The listener is checked at tap time, so setting it after rows are bound still takes
        // effect.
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

    public void setListener(MoreItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the index; rows already on screen keep their old styling until they are rebound,
     * e.g. after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
