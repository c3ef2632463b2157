/*
 * Binds the detail lines of one bill for the nested list inside BillLookAdapter. Each row shows
 * the item name and amount, plus an optional remark line whose content depends on which of remark
 * and range_str are present.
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
import com.example.jiajiale.bean.BilllookBean;

import java.util.List;

public class BillneiAdapter extends RecyclerView.Adapter<BillneiAdapter.MyViewHolder>{

    public List<BilllookBean.DetailsBean> details;
    public Context context;

    public BillneiAdapter(Context context, List<BilllookBean.DetailsBean> details) {
        this.context = context;
        this.details=details;
    }
    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.createTimeView.setText(details.get(position).getName());
        // The amount is turned into text with string concatenation and no formatting.
        holder.payTimeView.setText(details.get(position).getAmount()+"");
        // Three cases: an empty remark with a non-empty range_str shows range_str without a
        // prefix; a non-empty remark shows "备注:" plus the remark and ignores the range; both empty
        // hides the line. TextUtils.isEmpty treats null the same as "".
        if (TextUtils.isEmpty(details.get(position).getRemark())&&!TextUtils.isEmpty(details.get(position).getRange_str())){
            holder.remarkView.setVisibility(View.VISIBLE);
            holder.remarkView.setText(details.get(position).getRange_str());
        }else {
            if (!TextUtils.isEmpty(details.get(position).getRemark())){
                holder.remarkView.setVisibility(View.VISIBLE);
                holder.remarkView.setText("备注:"+details.get(position).getRemark());
            }else {
                holder.remarkView.setVisibility(View.GONE);
            }

        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.billnei_adapter_layout, parent,false);
        return new MyViewHolder(itemView);
    }

    /**
     * The field names follow the outer bill layout's ids. Here createTimeView holds the item name
     * and payTimeView holds the amount.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView createTimeView;
        public final TextView payTimeView;
        public final TextView remarkView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            createTimeView=itemView.findViewById(R.id.bill_creattime);
            payTimeView=itemView.findViewById(R.id.bill_paytime);
            remarkView=itemView.findViewById(R.id.bill_creatremark);
        }
    }

}
