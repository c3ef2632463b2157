/*
 * Shows group names as a single-choice list of tappable labels. selectedPosition, set from outside
 * through setSelectedPosition, decides which row is drawn with the selected text color and
 * background. Taps only report the position to an OnFangClickListener, so moving the highlight
 * depends on the caller setting the new position and rebinding the rows.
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

public class OrderFangAdapter extends RecyclerView.Adapter<OrderFangAdapter.MyViewHolder> {
    public Context context;
    public List<GroupBean> groups;

    public OrderFangAdapter(Context context, List<GroupBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    public OnFangClickListener listener;

    public void setListener(OnFangClickListener listener) {
        this.listener = listener;
    }

    public interface OnFangClickListener {
        void onFangClick(int position);
    }


    //创建ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.fang_tv);

        }
    }

    //创建viewHolder
    @NonNull
    @Override
    public OrderFangAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.fang_adapter_layout, viewGroup, false);
        return new OrderFangAdapter.MyViewHolder(view);
    }

    /**
     * -1 matches no position, so no row is highlighted until a position is set.
     */
    public int selectedPosition = -1;

    /**
     * Only stores the index; rows take the new colors when they are next bound, for example after
     * the adapter is notified of a change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    //绑定显示ViewHolder
    @Override
    public void onBindViewHolder(@NonNull OrderFangAdapter.MyViewHolder myViewHolder, int position) {
        // 根据position判断是否选中，改变选中状态下的背景色
        if (position == selectedPosition) {
            // 选中状态下的背景色
            myViewHolder.nameView.setTextColor(Color.parseColor("#ffffff"));
            // Text color and background are set together in both branches, so a recycled holder
            // loses the highlight of the row it showed before.
            myViewHolder.nameView.setBackgroundResource(R.drawable.login_botton_bg);
        } else {
            // 未选中状态下的背景色
            myViewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            myViewHolder.nameView.setBackgroundResource(R.drawable.login_botton_norbg);
        }
        // The label comes from the group's name at this same position.
        myViewHolder.nameView.setText(groups.get(position).getName());
        // The click reports the position captured when this row was bound.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFangClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }//条目个数
}
