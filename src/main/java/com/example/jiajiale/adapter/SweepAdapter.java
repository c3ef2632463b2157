/*
 * Shows SweepBean orders as cards: a stage label with its colour, the creation time, the
 * description, an optional finish-time row, and an optional block with the taker's name and
 * avatar. onBindViewHolder reads every field from the bean at that position and sets visibility
 * for the optional parts. It loads the avatar through Glide into the RoundImageView and routes
 * taps on the call text to the SweepItemClickListener as positions.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.SweepBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

public class SweepAdapter extends RecyclerView.Adapter<SweepAdapter.MyViewHolder> {
    public Context context;
    public List<SweepBean> sweeps;
    public SweepItemClickListener listener;

    public SweepAdapter(Context context, List<SweepBean> sweeps) {
        this.context = context;
        this.sweeps = sweeps;
    }

    @Override
    public int getItemCount() {
        return sweeps.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sweep_adapter_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Stage 0 shows the submitted label and stage 1 the awaiting-visit label, both in the
        // highlight colour with the finish row hidden. Any other stage, such as 2 or -1, takes the
        // completed branch, which uses a muted colour and shows getFinish_time_s.
        if (sweeps.get(position).getStage() == 0) {
            holder.getTypeText().setText("已提交");
            holder.getTypeText().setTextColor(Color.parseColor("#FA8614"));
            holder.getOvertimeLayout().setVisibility(View.GONE);
        } else if (sweeps.get(position).getStage() == 1) {
            holder.getTypeText().setText("等待上门");
            holder.getTypeText().setTextColor(Color.parseColor("#FA8614"));
            holder.getOvertimeLayout().setVisibility(View.GONE);
        } else {
            holder.getTypeText().setText("已完成");
            holder.getTypeText().setTextColor(Color.parseColor("#999999"));
            holder.getOvertimeLayout().setVisibility(View.VISIBLE);
            holder.getOvertimeText().setText(sweeps.get(position).getFinish_time_s());
        }
        // Creation time and description are set on every bind, whatever the stage.
        holder.getTimeText().setText(sweeps.get(position).getCreate_time_s());
        holder.getMessageText().setText(sweeps.get(position).getDepict());
        // With a null or empty taker name, the taker block and sweepView are hidden together.
        // Otherwise both are shown again, which undoes an earlier hide on a recycled card.
        if (sweeps.get(position).getTaker_name() == null || TextUtils.isEmpty(sweeps.get(position).getTaker_name())) {
            holder.getUserLayout().setVisibility(View.GONE);
            holder.getSweepView().setVisibility(View.GONE);
        } else {
            holder.getUserLayout().setVisibility(View.VISIBLE);
            holder.getSweepView().setVisibility(View.VISIBLE);
            holder.getNameText().setText(sweeps.get(position).getTaker_name());
            // Glide loads the taker's head image asynchronously into the avatar view and shows the
            // mine_mouren drawable while it loads.
            Glide.with(context).load(sweeps.get(position).getTaker_head_img()).placeholder(R.drawable.mine_mouren).into(holder.getUserImage());
        }
        // Only the call text is clickable, not the whole card. It reports the bound position, and
        // setListener must have been called before any tap.
        holder.getCallPhoneText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(position);
            }
        });
    }

    public void setListener(SweepItemClickListener listener) {
        this.listener = listener;
    }

    public interface SweepItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the ten views of one card, found by their ids in sweep_adapter_layout and cast to
     * their concrete types.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView typeText;
        public final RelativeLayout overtimeLayout;
        public final TextView callPhoneText;
        public final TextView overtimeText;
        public final TextView timeText;
        public final TextView messageText;
        public final RelativeLayout userLayout;
        public final View sweepView;
        public final TextView nameText;
        public final RoundImageView userImage;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            userLayout = (RelativeLayout) itemView.findViewById(R.id.sweep_userlayout);
            sweepView = itemView.findViewById(R.id.sweep_view);
            typeText = (TextView) itemView.findViewById(R.id.sweep_typetv);
            timeText = (TextView) itemView.findViewById(R.id.sweep_timetv);
            messageText = (TextView) itemView.findViewById(R.id.sweep_messtv);
            userImage = (RoundImageView) itemView.findViewById(R.id.sweep_userimg);
            nameText = (TextView) itemView.findViewById(R.id.sweep_name);
            callPhoneText = (TextView) itemView.findViewById(R.id.sweep_callphone);
            overtimeLayout = (RelativeLayout) itemView.findViewById(R.id.overtime_layout);
            overtimeText = (TextView) itemView.findViewById(R.id.sweep_overtimetv);
        }

        public TextView getTypeText() {
            return typeText;
        }

        public RelativeLayout getOvertimeLayout() {
            return overtimeLayout;
        }

        public TextView getCallPhoneText() {
            return callPhoneText;
        }

        public TextView getOvertimeText() {
            return overtimeText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getMessageText() {
            return messageText;
        }

        public RelativeLayout getUserLayout() {
            return userLayout;
        }

        public View getSweepView() {
            return sweepView;
        }

        public TextView getNameText() {
            return nameText;
        }

        public RoundImageView getUserImage() {
            return userImage;
        }
    }
}
