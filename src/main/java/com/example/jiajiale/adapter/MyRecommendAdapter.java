/*
 * Shows RecommendBean referral records with the customer's name, phone, remark, referral time, a
 * status label and commission details. statusToText turns the numeric status into a label.
 * Commission amount and state are filled in only for status 5, and other statuses show "-"
 * placeholders. Row clicks go to the ItemClickListener given through setListener, using the
 * position captured when the row was bound.
 */
package com.example.jiajiale.adapter;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.RecommendBean;

import java.util.List;

public class MyRecommendAdapter extends RecyclerView.Adapter<MyRecommendAdapter.MyViewHolder> {
    public Context context;
    public List<RecommendBean> items;

    public ItemClickListener listener;

    public MyRecommendAdapter(Context context, List<RecommendBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.recommend_adapter_layout, parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The customer remark is run through AppUtils.toHalfWidth before display.
        String message = AppUtils.toHalfWidth(items.get(position).getCustoms_remark());
        holder.getMessage().setText(message);
        holder.getTime().setText("推荐时间：" + items.get(position).getCreate_time());
        // The phone is wrapped in parentheses; for example 123 becomes "(123)".
        holder.getPhone().setText("("+items.get(position).getCustoms_phone()+")");
        holder.getName().setText(items.get(position).getCustoms_name());
        // statusToText returns null for codes outside 0 to 6, and a TextView given null text shows
        // nothing.
        holder.getType().setText(statusToText(items.get(position).getStatus()));
        //如果类型是已完成，才显示，不然为横线
        if (items.get(position).getStatus() == 5) {
            //佣金金额
            holder.getCommissionMoney().setText("佣金金额：" + items.get(position).getCommission_amount());
            //佣金类型
            if (items.get(position).getCommission_status() == 0) {
                // Commission status 0 reads 审核中 (under review), 1 reads 已完成 (completed) and 2
                // reads 已拒绝 (rejected); for any other value none of these branches runs, and the
                // view keeps whatever text it held from an earlier bind.
                holder.getCommissionType().setText("佣金状态：审核中");
            } else if (items.get(position).getCommission_status() == 1) {
                holder.getCommissionType().setText("佣金状态：已完成");
            } else if (items.get(position).getCommission_status() == 2) {
                holder.getCommissionType().setText("佣金状态：已拒绝");
            }
        } else {
            // Both commission views are overwritten here so that a holder recycled from a status-5
            // row does not keep that row's amount or state.
            holder.getCommissionMoney().setText("佣金金额：-");
            holder.getCommissionType().setText("佣金状态：-");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setListener must have been called before a row is tapped.
                listener.onItemClick(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView message;
        public final TextView time;
        public final TextView type;
        public final TextView name;
        public final TextView phone;
        public final TextView commissionMoney;
        public final TextView commissionType;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            message = itemView.findViewById(R.id.recom_message);
            time = itemView.findViewById(R.id.recom_time);
            type = itemView.findViewById(R.id.recom_type);
            name = itemView.findViewById(R.id.recom_name);
            phone = itemView.findViewById(R.id.recom_phone);
            commissionMoney = itemView.findViewById(R.id.recom_yjmoney);
            commissionType = itemView.findViewById(R.id.recom_yjtype);
        }

        public TextView getMessage() {
            return message;
        }

        public TextView getTime() {
            return time;
        }

        public TextView getPhone() {
            return phone;
        }

        public TextView getName() {
            return name;
        }

        public TextView getType() {
            return type;
        }

        public TextView getCommissionMoney() {
            return commissionMoney;
        }

        public TextView getCommissionType() {
            return commissionType;
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Maps status codes 0 to 6, in order, to 审核中, 跟进中, 带看中, 待签约, 待入住, 已完成 and 已取消; code 5 (已完成) is
     * also the value onBindViewHolder uses to decide whether to show commission, and any other
     * code leaves text as null.
     */
    private String statusToText(int type) {
        String text=null;
        switch (type) {
            case 0:
                text = "审核中";
                break;
            case 1:
                text = "跟进中";
                break;
            case 2:
                text = "带看中";
                break;
            case 3:
                text = "待签约";
                break;
            case 4:
                text = "待入住";
                break;
            case 5:
                text = "已完成";
                break;
            case 6:
                text = "已取消";
                break;
        }
        return text;
    }
}
