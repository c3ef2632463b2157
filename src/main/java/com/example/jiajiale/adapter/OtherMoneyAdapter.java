/*
 * Lists a lease's extra bill items, one row per entry, with the bill type, the amount followed by
 * 元, and an optional remark. The adapter holds no listener and no selection, so its rows are for
 * display only and show whatever the bills list holds when they are bound.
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
import com.example.jiajiale.bean.LeaseBean;

import java.util.List;

public class OtherMoneyAdapter extends RecyclerView.Adapter<OtherMoneyAdapter.MyViewHolder> {
    public Context context;
    public List<LeaseBean.BillsBean> bills;

    public OtherMoneyAdapter(Context context, List<LeaseBean.BillsBean> bills) {
        this.context = context;
        this.bills = bills;
    }

    //创建ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView typeView;
        public final TextView moneyView;
        public final TextView remarkView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            typeView = (TextView) itemView.findViewById(R.id.other_typetv);
            moneyView = (TextView) itemView.findViewById(R.id.other_moneytv);
            remarkView = (TextView) itemView.findViewById(R.id.other_remarktv);
        }
    }

    //创建viewHolder
    @NonNull
    @Override
    public OtherMoneyAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.othremoney_layout, viewGroup, false);
        return new OtherMoneyAdapter.MyViewHolder(view);
    }

    //绑定显示ViewHolder
    @Override
    public void onBindViewHolder(@NonNull OtherMoneyAdapter.MyViewHolder myViewHolder, int i) {
        myViewHolder.typeView.setText(bills.get(i).getBills_type_name());
        // The amount is concatenated with the unit, so the getter's value is shown as text
        // whatever its type.
        myViewHolder.moneyView.setText(bills.get(i).getAmount() + "元");
        // A null or empty remark hides the remark line; otherwise it is shown after the 备注：
        // prefix. Visibility is set in both branches because holders are recycled.
        if (bills.get(i).getRemark() == null || TextUtils.isEmpty(bills.get(i).getRemark())) {
            myViewHolder.remarkView.setVisibility(View.GONE);
        } else {
            myViewHolder.remarkView.setVisibility(View.VISIBLE);
            myViewHolder.remarkView.setText("备注：" + bills.get(i).getRemark());
        }
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }//条目个数
}
