/*
 * Lists the PaysLog entries of a bill, one row each, with the amount paid, a payment-method label
 * and the payment date. onCreateViewHolder inflates the row and MyViewHolder caches its three text
 * views. onBindViewHolder fills them from the entry at that position.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.BillDetailBean;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.MyViewHolder> {
    public Context context;
    public List<BillDetailBean.PaysLog> payLogs;

    public RecordAdapter(Context context, List<BillDetailBean.PaysLog> payLogs) {
        this.context=context;
        this.payLogs=payLogs;
    }

    @Override
    public int getItemCount() {
        return payLogs.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.record_adapter_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The amount and the date are appended to fixed prefixes exactly as the getters return
        // them, with no formatting.
        holder.getPayMoneyText().setText("付款金额:"+payLogs.get(position).getActual_amount());
        // collect_type picks one of six fixed labels for codes 1 to 6; for example, 4 gives the
        // bank-transfer label. Any other code leaves the text unchanged, so a recycled row keeps
        // the label of its earlier item.
        if (payLogs.get(position).getCollect_type()==1){
            holder.getPayTypeText().setText("现金支付");
        }else if (payLogs.get(position).getCollect_type()==2){
            holder.getPayTypeText().setText("支付宝支付");
        }else if (payLogs.get(position).getCollect_type()==3){
            holder.getPayTypeText().setText("微信支付");
        }else if (payLogs.get(position).getCollect_type()==4){
            holder.getPayTypeText().setText("银行转账");
        }else if (payLogs.get(position).getCollect_type()==5){
            holder.getPayTypeText().setText("POS刷卡");
        }else if (payLogs.get(position).getCollect_type()==6){
            holder.getPayTypeText().setText("其他");
        }
        holder.getPayTimeText().setText("付款日:"+payLogs.get(position).getCollect_time());
    }

    /**
     * Caches the amount, method and date views of one row, found by their ids in
     * record_adapter_layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView payMoneyText;
        public final TextView payTypeText;
        public final TextView payTimeText;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            payMoneyText = (TextView)itemView.findViewById(R.id.record_paymoney);
            payTypeText=(TextView)itemView.findViewById(R.id.record_paytype);
            payTimeText=(TextView)itemView.findViewById(R.id.record_paytime);
        }

        public TextView getPayMoneyText() {
            return payMoneyText;
        }

        public TextView getPayTypeText() {
            return payTypeText;
        }

        public TextView getPayTimeText() {
            return payTimeText;
        }
    }
}
