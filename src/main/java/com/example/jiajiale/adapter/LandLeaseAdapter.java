/*
 * Binds the landlord's lease list to rows. Each row joins the house text with the tenant's name
 * when there is one, shows the rent period, and maps the numeric status to a label through a table
 * shifted by one. A row tap passes its adapter position to the listener set by
 * setLeaseClickListener; with no listener set, taps do nothing. The list is held by reference, so
 * the caller changes it and notifies the adapter itself.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.LandLeaseBean;

import java.util.List;

/**
 * One row per lease of the landlord: the house, the tenant, the rent period and a status label.
 * A tap on the row reports its position.
 */
public class LandLeaseAdapter extends RecyclerView.Adapter<LandLeaseAdapter.MyViewHolder> {
    public Context context;
    public List<LandLeaseBean> leases;

    /**
     * Keeps the caller's list itself, not a copy; getItemCount reads its size on every call, so
     * the list must not be null.
     */
    public LandLeaseAdapter(Context context, List<LandLeaseBean> leases) {
        this.context = context;
        this.leases = leases;
    }

    @Override
    public int getItemCount() {
        return leases.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.landlease_adapter_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        LandLeaseBean lease = leases.get(position);
        String info = lease.getHouse_info();
        // The tenant part is added only for a non-empty name, so an empty or null name leaves just
        // the house text.
        if (!TextUtils.isEmpty(lease.getTenant_name())) {
            info = info + "  租客：" + lease.getTenant_name();
        }
        myViewHolder.infoText.setText(info);
        myViewHolder.timeText.setText("租期：" + lease.getRent_begin() + " 至 " + lease.getRent_end());
        // Same status codes as the tenant's leases: -1 rejected, 0 pending review, 1 awaiting
        // confirmation, 2 signed, 3 cancelled, 4 overdue, 5 checked out.
        String[] states = {"审核驳回", "待审核", "待确认", "签约成功", "已取消", "已逾期", "已退房"};
        // Status -1 maps to index 0, so status 2 gives index 3, "签约成功"; a status below -1 or above
        // 5 falls outside the table and shows an empty label instead of throwing.
        int index = lease.getStatus() + 1;
        myViewHolder.stateText.setText(index >= 0 && index < states.length ? states[index] : "");
        // The position is fixed at bind time, but listener is read at tap time, so a listener set
        // after binding still receives taps.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView infoText;
        public final TextView stateText;
        public final TextView timeText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.landlease_info);
            stateText = itemView.findViewById(R.id.landlease_state);
            timeText = itemView.findViewById(R.id.landlease_time);
        }
    }

    public interface LeaseClickListener {
        void onItemClick(int position);
    }

    public LeaseClickListener listener;

    public void setLeaseClickListener(LeaseClickListener listener) {
        this.listener = listener;
    }
}
