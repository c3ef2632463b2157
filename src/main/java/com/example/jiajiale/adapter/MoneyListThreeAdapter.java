/*
 * Lists LandWallBean flow records as rows with an avatar, a counterpart name, a project label with
 * its amount, and a composed timestamp, using the moneylist_adapter_layout row. onBindViewHolder
 * derives the name from the flow project code. It also shortens any project label ending in "合并支付"
 * to just that suffix. Each row click is forwarded, with its bound position, to the
 * ItemClickListener registered through setListener, which must be set before rows are tapped.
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
import com.example.jiajiale.bean.LandWallBean;
import com.example.jiajiale.view.NiceImageView;

import java.util.List;

public class MoneyListThreeAdapter extends RecyclerView.Adapter<MoneyListThreeAdapter.MyViewHolder> {
    public List<LandWallBean> items;
    public Context context;
    public ItemClickListener listener;
    public MoneyListThreeAdapter(Context context, List<LandWallBean> items) {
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
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        Glide.with(context)
                .load(items.get(position).getHead_image())
                .placeholder(R.drawable.mine_mouren)
                .into(holder.getIcon());

        // A flow project code of 3 shows "我" ("me") in place of the counterpart name from
        // getTrade_obj.
        if(items.get(position).getFlow_project()==3){
            holder.getName().setText("我");
        }else{
            holder.getName().setText(items.get(position).getTrade_obj());
        }

        // Only labels longer than four characters are checked, so the four-character suffix taken
        // below always exists; null or shorter labels fall through to the last branch and are
        // printed unchanged.
        if(items.get(position).getFlow_project_str()!=null&&items.get(position).getFlow_project_str().length()>4){
            // Compares the last four characters, so a six-character label ending in "合并支付" is
            // shown as just "合并支付", followed by ":" and the amount text.
            if(items.get(position).getFlow_project_str().substring(items.get(position).getFlow_project_str().length()-4, items.get(position).getFlow_project_str().length()).equals("合并支付")){
                holder.getMoney().setText("合并支付" +":"+ items.get(position).getTrade_amount_str());
            }else{
                holder.getMoney().setText(items.get(position).getFlow_project_str() +":"+ items.get(position).getTrade_amount_str());
            }
        }else{
            holder.getMoney().setText(items.get(position).getFlow_project_str() +":"+ items.get(position).getTrade_amount_str());
        }
        // Built as year, "-", month-day, two spaces, then hour, from three separate fields of the
        // record.
        holder.getTime().setText(items.get(position).getCollect_time_y()+"-"+items.get(position).getCollect_time_md()
                +"  "+ items.get(position).getCollect_time_h());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time.
                listener.onItemClick(position);
            }
        });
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

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
    public interface ItemClickListener {
        void onItemClick(int pos);
    }
}
