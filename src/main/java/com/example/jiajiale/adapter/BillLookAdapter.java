/*
 * Lists billing periods. Each row shows the period and due date, an inner RecyclerView of that
 * period's detail lines through BillneiAdapter, and a total. The inner layout manager refuses
 * vertical scrolling, so the outer list does all the scrolling. The total is the sum of the detail
 * amounts rounded half-up to two decimals.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.BilllookBean;

import java.math.BigDecimal;
import java.util.List;

public class BillLookAdapter extends RecyclerView.Adapter<BillLookAdapter.MyViewHolder>{

    public List<BilllookBean> bills;
    public Context context;

    public BillLookAdapter(Context context, List<BilllookBean> bills) {
        this.context = context;
        this.bills=bills;
    }
    @Override
    public int getItemCount() {
        return bills.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.createTimeView.setText(bills.get(position).getPeriod());
        holder.payTimeView.setText("应付款日:"+bills.get(position).getDefray_time());
        // A new inner adapter and layout manager are created on every bind, so a recycled row
        // always shows the current period's details.
        List<BilllookBean.DetailsBean> des=bills.get(position).getDetails();
        BillneiAdapter adapter=new BillneiAdapter(context, des);
        holder.typeRecyclerView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        holder.typeRecyclerView.setAdapter(adapter);
        // Sums the detail amounts as doubles; an empty details list gives 0.0.
        double moneys=0.0;
        for (int i=0;i<des.size();i++){
            moneys+=des.get(i).getAmount();
        }

        // Because the BigDecimal is built from the double's exact binary value, a sum stored as
        // 2.675 (held slightly below that) rounds to 2.67. The result is printed as a plain
        // double, so 1500.50 shows as "1500.5".
        double powerPrice = (new BigDecimal(moneys)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        holder.priceView.setText(powerPrice+"");


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.billlook_adapter_layout, parent,false);
        return new MyViewHolder(itemView);
    }

    /**
     * Holds the period, due-date and total views and the nested list for one billing row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView createTimeView;
        public final TextView payTimeView;
        public final TextView priceView;
        public final RecyclerView typeRecyclerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            createTimeView=itemView.findViewById(R.id.bill_creattime);
            payTimeView=itemView.findViewById(R.id.bill_paytime);
            priceView=itemView.findViewById(R.id.bill_item_price);
            typeRecyclerView=itemView.findViewById(R.id.bill_typerv);
        }
    }


}
