/*
 * Holds the group list and one selected index. onBindViewHolder draws the row at that index as
 * white text on the filled background, and every other row as dark text on the plain background.
 * setSelectedPosition only stores the index, so the caller must refresh the rows for the new
 * highlight to show. Taps report the bound position through OnGroupClickListener and never change
 * the selection themselves.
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
import com.example.jiajiale.bean.GroupBean;

import java.util.List;

/**
 * The groups of the group pool, one name per row. selectedPosition marks the group shown now;
 * -1 marks none.
 */
public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder> {
    public Context context;
    public List<GroupBean> groups;
    /**
     * -1 never equals a row position, so no row is highlighted until a position is set.
     */
    public int selectedPosition = -1;
    public OnGroupClickListener listener;

    public GroupListAdapter(Context context, List<GroupBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setSelectedPosition(int position) {
        // This does not notify the adapter; rows already drawn keep their old highlight until
        // rebound.
        selectedPosition = position;
    }

    public void setListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    public interface OnGroupClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        // groups must be non-null, since there is no empty fallback.
        return groups.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.group_adapter_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        myViewHolder.nameView.setText(groups.get(position).getName());
        // Both branches set the colour, so a recycled row drops its old mark.
        if (position == selectedPosition) {
            myViewHolder.nameView.setTextColor(Color.parseColor("#ffffff"));
            myViewHolder.nameView.setBackgroundResource(R.drawable.login_botton_bg);
        } else {
            myViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            myViewHolder.nameView.setBackgroundResource(R.drawable.login_botton_norbg);
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // This is the position captured at bind time, and the listener field is read
                    // at tap time.
                    listener.onItemClick(position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.group_name);
        }
    }
}
