/*
 * RecyclerView adapter listing ClientBean records. Each row shows an avatar loaded by Glide with a
 * placeholder, the name, the phone number in parentheses, and a status label and message chosen by
 * the numeric status. Row taps pass the row position to an optional ClientItemClickListener set
 * through setItemClickListener. The adapter keeps the list reference it is given in the
 * constructor and reads from it on every bind.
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
import com.example.jiajiale.bean.ClientBean;
import com.example.jiajiale.view.NiceImageView;

import java.util.List;

public class AllClientAdapter  extends RecyclerView.Adapter<AllClientAdapter.MyViewHolder>{

    public List<ClientBean> clients;
    public Context context;

    public AllClientAdapter(Context context, List<ClientBean> clients) {
        this.context = context;
        this.clients=clients;
    }
    @Override
    public int getItemCount() {
        return clients.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(context).load(clients.get(position).customs_img).placeholder(R.drawable.mine_mouren).into(holder.avatarView);
        holder.nameView.setText(clients.get(position).customs_name);
        holder.phoneView.setText("("+clients.get(position).customs_phone+")");
        // Status mapping: 1 (following up) and 2 (viewing booked) show days left before automatic
        // release from release_date. 3 is awaiting signing, 4 is signed and 5 is moved in. Any
        // other value, including 0 or negatives, shows cancelled.
        if (clients.get(position).status==1){
            holder.statusView.setText("跟进中");
            holder.messageView.setText("距系统自动释放还有"+clients.get(position).release_date+"天，快快跟进吧！");
        }else if (clients.get(position).status==2){
            holder.statusView.setText("已约看");
            holder.messageView.setText("距系统自动释放还有"+clients.get(position).release_date+"天，快快跟进吧！");
        }else if (clients.get(position).status==3){
            holder.statusView.setText("待签约");
            holder.messageView.setText("加油！距离成单只有一步之遥了！");
        }else if (clients.get(position).status==4){
            holder.statusView.setText("已签约");
            holder.messageView.setText("快协助客户进行入住吧！");
        }else if (clients.get(position).status==5){
            holder.statusView.setText("已入住");
            holder.messageView.setText("客户已顺利入住！");
        }else {
            holder.statusView.setText("已取消");
            holder.messageView.setText("该订单已取消！");
        }

        // The listener may be absent, so it is null-checked. The position passed is the one
        // captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.allclient_adapter_layout, parent,false);
        return new MyViewHolder(itemView);
    }

    /**
     * Caches the row's views once per inflated layout so binds avoid repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final NiceImageView avatarView;
        public final TextView nameView;
        public final TextView phoneView;
        public final TextView statusView;
        public final TextView messageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView=itemView.findViewById(R.id.client_img);
            nameView=itemView.findViewById(R.id.client_name);
            phoneView=itemView.findViewById(R.id.client_phone);
            messageView=itemView.findViewById(R.id.client_message);
            statusView=itemView.findViewById(R.id.client_stute);
        }
    }

    public void setItemClickListener(ClientItemClickListener l) {
        itemClickListener = l;
    }
    public ClientItemClickListener itemClickListener;

    /**
     * Callback for row taps. It receives the adapter position, which the receiver uses to index
     * its own copy of the list.
     */
    public interface ClientItemClickListener {
        void onItemClick(int position);
    }
}
