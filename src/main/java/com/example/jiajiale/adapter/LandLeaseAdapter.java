package com.example.jiajiale.adapter;

import android.content.Context;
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
 * The landlord's leases, one row each with house, tenant, term, rent and status.
 */
public class LandLeaseAdapter extends RecyclerView.Adapter<LandLeaseAdapter.MyViewHolder> {
    public Context context;
    public List<LandLeaseBean> leases;
    public LeaseClickListener listener;
    /** The status labels, from status -1 on. */
    public static final String[] STATUS_NAMES = {"审核驳回", "待审核", "待确认", "签约成功", "已取消", "已逾期", "已退房"};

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
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.landlease_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        LandLeaseBean lease = leases.get(position);
        holder.house.setText(lease.house_info_all);
        holder.name.setText("租客：" + lease.customs_name);
        holder.time.setText("租期：" + lease.rent_begin + " 至 " + lease.rent_end);
        holder.price.setText("租金：" + lease.rent_price + "元/月");
        holder.status.setText(lease.status >= -1 && lease.status <= 5 ? STATUS_NAMES[lease.status + 1] : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    public void setLeaseClickListener(LeaseClickListener listener) {
        this.listener = listener;
    }

    public interface LeaseClickListener {
        void onItemClick(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView house;
        public final TextView name;
        public final TextView time;
        public final TextView price;
        public final TextView status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            house = itemView.findViewById(R.id.landlease_house);
            name = itemView.findViewById(R.id.landlease_name);
            time = itemView.findViewById(R.id.landlease_time);
            price = itemView.findViewById(R.id.landlease_price);
            status = itemView.findViewById(R.id.landlease_status);
        }
    }
}
