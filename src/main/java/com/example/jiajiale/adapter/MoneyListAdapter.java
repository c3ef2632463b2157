/*
 * Renders WalletLogView_ records in moneylist_adapter_layout rows showing an avatar, the executor
 * name, a "remark:amount" line and the update time. Each bind loads executor_img into the
 * NiceImageView through Glide, with mine_mouren shown while it loads. The rows are display-only,
 * because no click handling is attached.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.WalletLogView_;
import com.example.jiajiale.view.NiceImageView;

import java.util.List;

public class MoneyListAdapter extends RecyclerView.Adapter<MoneyListAdapter.MyViewHolder> {
    public List<WalletLogView_> items;
    public Context context;
    public MoneyListAdapter(Context context, List<WalletLogView_> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.moneylist_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Glide.with(context) ties the load to that context's lifecycle, and loading into the
        // holder's view replaces any earlier request for that recycled view, so an image meant for
        // a previous row does not land in this one.
        Glide.with(context)
                .load(items.get(position).executor_img)
                .placeholder(R.drawable.mine_mouren)
                .into(holder.getIcon());
        holder.getName().setText(items.get(position).executor_name);
        // Joined as remark, a colon, then amount; for example remark "A" with amount 10 gives
        // "A:10".
        holder.getMoney().setText(items.get(position).remark +":"+ items.get(position).amount);
        holder.getTime().setText(items.get(position).update_time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final NiceImageView icon;
        public final TextView name;
        public final TextView money;
        public final TextView time;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.money_icon);
            name=itemView.findViewById(R.id.money_name);
            money=itemView.findViewById(R.id.money_money);
            time=itemView.findViewById(R.id.money_time);
        }

        public NiceImageView getIcon() {
            return icon;
        }

        public TextView getName() {
            return name;
        }

        public TextView getMoney() {
            return money;
        }

        public TextView getTime() {
            return time;
        }
    }
}
