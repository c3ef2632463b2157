/*
 * Binds the cleaning requests to rows. The stage code picks a label and its text color, the clean
 * type picks one of two names, three text fields are shown as given, and a taker block with name
 * and avatar appears only when a taker name exists. Glide loads the avatar, with a placeholder
 * shown until it arrives. Only the call text is clickable; it passes the bind-time position to the
 * listener from setListener and does nothing when none is set.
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

/**
 * Cleaning request list: status, cleaning type, visit time, submit time, remark, and the assigned
 * person when there is one.
 */
public class SweepsAdapter extends RecyclerView.Adapter<SweepsAdapter.MyViewHolder> {
    public Context context;
    public List<SweepBean> sweeps;
    public OnItemClickListener listener;

    /**
     * The list is kept as given, not copied, and must not be null; later changes show once the
     * caller notifies the adapter.
     */
    public SweepsAdapter(Context context, List<SweepBean> sweeps) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.sweeps_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Each branch below sets the text, the color and the visibility in full, because a
        // recycled holder keeps whatever the previous row set. clean_type is tested only for 2, so
        // 0 or any other value shows daily cleaning.
        SweepBean sweep = sweeps.get(position);
        // Stages as in the repair list: 0 submitted, 1 awaiting a visit, anything else completed.
        if (sweep.getStage() == 0) {
            // Stages 0 and 1 share one color; every other value, including unexpected ones, reads
            // as completed in a second color.
            holder.stageText.setText("已提交");
            holder.stageText.setTextColor(Color.parseColor("#FA8614"));
        } else if (sweep.getStage() == 1) {
            holder.stageText.setText("等待上门");
            holder.stageText.setTextColor(Color.parseColor("#FA8614"));
        } else {
            holder.stageText.setText("已完成");
            holder.stageText.setTextColor(Color.parseColor("#999999"));
        }
        // clean_type is the booking form's choice: 1 daily cleaning, 2 deep cleaning.
        holder.typeText.setText(sweep.getClean_type() == 2 ? "深度清洁" : "日常打扫");
        // The two times and the remark go in as received; a null string shows as an empty view.
        holder.expectText.setText(sweep.getExpected_time_s());
        holder.timeText.setText(sweep.getCreate_time_s());
        holder.messageText.setText(sweep.getDepict());
        // As in the repair list, the call text stays; the screen answers a row without a taker phone.
        if (TextUtils.isEmpty(sweep.getTaker_name())) {
            // An empty or null taker name hides both views; the else branch must show both again,
            // since a recycled row may have hidden them.
            holder.userLayout.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
        } else {
            holder.userLayout.setVisibility(View.VISIBLE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(sweep.getTaker_name());
            // Glide binds the request to this image view, so a load started for the row's earlier
            // item is replaced; the placeholder shows until the image arrives.
            Glide.with(context).load(sweep.getTaker_head_img()).placeholder(R.drawable.mine_mouren).into(holder.userImage);
        }
        // Set on every bind so the captured position matches this row; only the call text reacts,
        // not the whole row.
        holder.callPhoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * listener is read at tap time, so it may be set before or after the list is shown.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView stageText;
        public final TextView typeText;
        public final TextView expectText;
        public final TextView timeText;
        public final TextView messageText;
        public final RelativeLayout userLayout;
        public final RoundImageView userImage;
        public final TextView nameText;
        public final TextView callPhoneText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            stageText = (TextView) itemView.findViewById(R.id.sweeps_stagetv);
            typeText = (TextView) itemView.findViewById(R.id.sweeps_typetv);
            expectText = (TextView) itemView.findViewById(R.id.sweeps_expecttv);
            timeText = (TextView) itemView.findViewById(R.id.sweeps_timetv);
            messageText = (TextView) itemView.findViewById(R.id.sweeps_messtv);
            userLayout = (RelativeLayout) itemView.findViewById(R.id.sweeps_userlayout);
            userImage = (RoundImageView) itemView.findViewById(R.id.sweeps_userimg);
            nameText = (TextView) itemView.findViewById(R.id.sweeps_name);
            callPhoneText = (TextView) itemView.findViewById(R.id.sweeps_callphone);
        }
    }
}
