/*
 * Shows a list of strings as selectable tabs in a RecyclerView. The row whose index equals
 * selectedPosition gets the highlight text color and background, and every other row gets the
 * normal style. A tap only forwards the row position to TypeItemListener and leaves the selection
 * unchanged. The caller updates it through setSelectedPosition and then has the rows rebound so
 * the highlight moves.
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

public class HomeTypeAdapter extends RecyclerView.Adapter<HomeTypeAdapter.MyViewHolder> {

    public TypeItemListener listener;

    public interface TypeItemListener{
        void onItemClick(int position);
    }

    public Context context;
    public List<String> items;
    /**
     * Defaults to 0, so the first tab is highlighted before any call; an index outside the list,
     * such as -1, leaves every tab in the normal style.
     */
    public int selectedPosition = 0;

    public HomeTypeAdapter(Context context, List<String> items) {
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
        // The listener is checked only when the row is tapped, so it may be set before or after
        // binding.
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

    public void setListener(TypeItemListener listener) {
        this.listener = listener;
    }

    /**
     * Does not rebind anything: visible rows keep their old styling until the adapter is notified,
     * e.g. through notifyDataSetChanged.
     */
    public void setSelectedPosition(int position){
        this.selectedPosition = position;
    }
}
