/*
 * Binds settled bill entries into rows showing the due date, bill type, amount due, an optional
 * billing period and a settled amount. The isReceive flag, set at construction, decides the
 * wording (received or paid, receivable or payable) and which bean field fills the settled amount.
 * Row taps go to an OnPayClickListener with the bound position. The adapter keeps no selection
 * state.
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
import com.example.jiajiale.bean.BillBean;

import java.util.List;

public class PayAdapter extends RecyclerView.Adapter<PayAdapter.MyViewHolder> {
    public Context context;
    public List<BillBean.ListBean> items;
    public boolean isReceive;

    public PayAdapter(Context context, List<BillBean.ListBean> items, boolean isReceive) {
        this.context = context;
        this.items = items;
        this.isReceive = isReceive;
    }

    public PayAdapter.OnPayClickListener listener;

    public void setListener(PayAdapter.OnPayClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayClickListener {
        void onPayClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }//条目个数

    //创建ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView payTimeView;
        public final TextView payMessageView;
        public final TextView payPriceView;
        public final TextView quantumView;
        public final TextView payTypeView;
        public final TextView listView;
        public final TextView actualPriceView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            payTimeView = (TextView) itemView.findViewById(R.id.paytime_tv);
            payMessageView = (TextView) itemView.findViewById(R.id.paymess_tv);
            payPriceView = (TextView) itemView.findViewById(R.id.payprice_tv);
            actualPriceView = (TextView) itemView.findViewById(R.id.pay_price);
            quantumView = (TextView) itemView.findViewById(R.id.pay_timequantum);
            payTypeView = (TextView) itemView.findViewById(R.id.pay_type);
            listView = (TextView) itemView.findViewById(R.id.pay_listv);
        }
    }

    //创建viewHolder
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_adapter_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    //绑定显示ViewHolder
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        myViewHolder.payTimeView.setText("应付款日：" + items.get(position).getDefray_time());
        myViewHolder.payMessageView.setText(items.get(position).getBills_type_name());
        myViewHolder.payPriceView.setText(items.get(position).getAmount() + "元");
        // A null or empty bills_start hides the period; otherwise it reads (start至end), so start A
        // and end B give (A至B). Visibility is set in both branches because holders are recycled.
        if (items.get(position).getBills_start() == null || TextUtils.isEmpty(items.get(position).getBills_start())) {
            myViewHolder.quantumView.setVisibility(View.GONE);
        } else {
            myViewHolder.quantumView.setVisibility(View.VISIBLE);
            myViewHolder.quantumView.setText("(" + items.get(position).getBills_start() + "至" +
                    items.get(position).getBills_end() + ")");
        }
        // On the receiving side the settled figure comes from actual_amount. On the paying side it
        // repeats amount, the same value already shown as the amount due.
        if (isReceive) {
            myViewHolder.payTypeView.setText("已收");
            myViewHolder.listView.setText("应收金额");
            // Prefixing a string literal turns the value into text, so setText treats it as
            // characters and not as a resource id, even if the getter returns an int.
            myViewHolder.actualPriceView.setText("" + items.get(position).getActual_amount());
        } else {
            myViewHolder.payTypeView.setText("已付");
            myViewHolder.listView.setText("应付金额");
            myViewHolder.actualPriceView.setText("" + items.get(position).getAmount());
        }

        // The click reports the position captured when this row was bound. setListener needs to
        // have run before rows are tapped, because the listener is called directly.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayClick(position);
            }
        });
    }
}
