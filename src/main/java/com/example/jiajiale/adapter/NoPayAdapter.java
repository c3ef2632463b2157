/*
 * Binds a list of bill entries into rows that show the due date, bill type, amount due, actual
 * amount and an optional billing period, with a selection checkbox on the paying side. The
 * isReceive flag, fixed at construction, picks the amount caption and whether the checkbox shows.
 * The checked state of each row lives in its bean's ischeck flag, not in the view. Taps go to an
 * OnItemActionListener set through setListener. The adapter only reports positions, so changing
 * the beans and refreshing the list is left to that listener, and setListener needs to have run
 * before any row is tapped.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.BillBean;

import java.util.List;

public class NoPayAdapter extends RecyclerView.Adapter<NoPayAdapter.MyViewHolder> {
    public Context context;
    public List<BillBean.ListBean> items;
    public boolean isReceive;

    public NoPayAdapter(Context context, List<BillBean.ListBean> items, boolean isReceive) {
        this.context = context;
        this.items = items;
        this.isReceive = isReceive;
    }

    public NoPayAdapter.OnItemActionListener listener;

    public void setListener(NoPayAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the row position captured when the row was bound: onCheckClick for taps on
     * the check area, onItemClick for taps on the rest of the row.
     */
    public interface OnItemActionListener {
        void onCheckClick(int position);

        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }//条目个数

    //创建ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout checkLayout;
        public final CheckBox checkBox;
        public final TextView payTimeView;
        public final TextView payMessageView;
        public final TextView payPriceView;
        public final TextView actualPriceView;
        public final TextView payOutTimeView;
        public final TextView quantumView;
        public final TextView statusView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            checkLayout = (LinearLayout) itemView.findViewById(R.id.allcheck_layout);//勾选区域
            checkBox = (CheckBox) itemView.findViewById(R.id.all_check);
            payTimeView = (TextView) itemView.findViewById(R.id.paytime_tv);//应付时间
            payMessageView = (TextView) itemView.findViewById(R.id.paymess_tv);//缴费类型
            payPriceView = (TextView) itemView.findViewById(R.id.payprice_tv);//应缴金额
            actualPriceView = itemView.findViewById(R.id.pay_price);//实缴金额
            payOutTimeView = (TextView) itemView.findViewById(R.id.payouttime_tv);//缴费到期
            statusView = itemView.findViewById(R.id.pay_timequantum);//账单起止时间
            quantumView = (TextView) itemView.findViewById(R.id.pay_listv);//金额标题
        }
    }

    //创建viewHolder
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.nopay_adapter_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    //绑定显示ViewHolder
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Every text and visibility below is set on each bind, in both branches, because a
        // recycled holder still carries the values of the row it showed before.
        myViewHolder.payTimeView.setText("应付款日：" + items.get(position).getDefray_time());
        myViewHolder.payMessageView.setText(items.get(position).getBills_type_name());
        myViewHolder.payPriceView.setText(items.get(position).getAmount() + "元");
        myViewHolder.actualPriceView.setText(items.get(position).getActual_amount());
        // Receiving rows caption the amount as receivable and hide the checkbox; paying rows
        // caption it as payable and show the checkbox so bills can be picked.
        if (isReceive) {
            myViewHolder.quantumView.setText("应收金额");
            myViewHolder.checkBox.setVisibility(View.GONE);
        } else {
            myViewHolder.quantumView.setText("应付金额");
            myViewHolder.checkBox.setVisibility(View.VISIBLE);
        }
        // The checkbox mirrors the bean's ischeck flag rather than keeping its own state, so a
        // toggle only shows after the listener changes the bean and the row is rebound.
        if (items.get(position).isIscheck()) {
            myViewHolder.checkBox.setChecked(true);
        } else {
            myViewHolder.checkBox.setChecked(false);
        }
        // The whole check area, not just the box, reports onCheckClick with the position of this
        // bind.
        myViewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCheckClick(position);
            }
        });
        // The payOutTimeView line is shown only when status equals 2; every other status hides it.
        if (items.get(position).getStatus() == 2) {
            myViewHolder.payOutTimeView.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.payOutTimeView.setVisibility(View.GONE);
        }
        // A null or empty bills_start hides the period; otherwise it reads (start至end), so start A
        // and end B give (A至B).
        if (items.get(position).getBills_start() == null || TextUtils.isEmpty(items.get(position).getBills_start())) {
            myViewHolder.statusView.setVisibility(View.GONE);
        } else {
            myViewHolder.statusView.setVisibility(View.VISIBLE);
            myViewHolder.statusView.setText("(" + items.get(position).getBills_start() + "至" + items.get(position).getBills_end() + ")");
        }

        // Taps elsewhere on the row report onItemClick with the same captured position.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }
}
