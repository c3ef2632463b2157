/*
 * Lists BankBean entries by name in a RecyclerView, with one text row per bank built from
 * hotbank_adapter_layout. Tapping a row reports its position to the optional BankItemListener. The
 * receiver can use that position to look up the bank in the same list that was passed to the
 * constructor.
 */
package com.example.jiajiale.adapter;

import app.common.lib.bank.BankBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;

import java.util.List;

public class HotBankAdapter extends RecyclerView.Adapter<HotBankAdapter.MyViewHolder> {

    public BankItemListener listener;

    public interface BankItemListener{
        void onItemClick(int position);
    }

    public Context context;
    public List<BankBean> banks;

    public void setListener(BankItemListener listener) {
        this.listener = listener;
    }

    public HotBankAdapter(Context context, List<BankBean> banks) {
        this.context = context;
        this.banks = banks;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list given to the constructor, so changes to that list appear once
        // the adapter is notified.
        return banks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.title.setText(banks.get(position).getName());
        // The listener is looked up when the row is tapped, so it may be set after binding; the
        // position passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null ){
                    listener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.hotbank_adapter_layout, parent, false);
        return new MyViewHolder(layout);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public MyViewHolder(@NonNull  View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.hot_title);
        }
    }
}
