/*
 * Shows a list of strings as selectable tabs in a RecyclerView. The tab at selectedPosition gets
 * the highlight text color and background, and the others get the normal style. A tap reports just
 * the row position to TypeTwoItemListener and leaves the selection as it was. Moving the highlight
 * is up to the caller, through setSelectedPosition followed by a rebind of the rows.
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

public class HomeTypetwoAdapter extends RecyclerView.Adapter<HomeTypetwoAdapter.MyViewHolder> {

    public TypeTwoItemListener listener;

    public interface TypeTwoItemListener{
        void onItemClick(int position);
    }

    public Context context;
    public List<String> items;
    /**
     * Initially 0, so the first tab is highlighted before any call; an index outside the list,
     * such as -1, highlights none.
     */
    public int selectedPosition = 0;

    public HomeTypetwoAdapter(Context context, List<String> items) {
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
        // The listener is read when the tab is tapped, so it can be attached after the rows are
        // bound.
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

    public void setListener(TypeTwoItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only records the index; on-screen tabs keep their old look until rebound, e.g. after
     * notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
