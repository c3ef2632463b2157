/*
 * Lists time choices as text buttons. The one at selectedIndex gets white text on login_botton_bg,
 * and the rest get dark text on login_botton_norbg. Taps go to the SerchTimeClickListener as
 * positions, and the highlight moves only when setSelectedIndex is called and rows are rebound.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;

import java.util.List;

public class SerchTimeAdapter extends RecyclerView.Adapter<SerchTimeAdapter.MyViewHolder> {
    public Context context;
    public List<String> times;
    /**
     * Starts at 10, so with 10 or fewer times no position matches and nothing is highlighted until
     * setSelectedIndex is called.
     */
    public int selectedIndex = 10;
    public SerchTimeClickListener listener;
    public SerchTimeAdapter(Context context, List<String> times) {
        this.context=context;
        this.times=times;
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.serchtime_adapter_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.getTimeText().setText(times.get(position));
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // other state's look.
        if (position == selectedIndex) {
            holder.getTimeText().setTextColor(Color.parseColor("#FFFFFF"));
            holder.getTimeText().setBackgroundResource(R.drawable.login_botton_bg);
        } else {
            holder.getTimeText().setTextColor(Color.parseColor("#333333"));
            holder.getTimeText().setBackgroundResource(R.drawable.login_botton_norbg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time. The listener is not null-checked, so
                // setListener must be called before any tap.
                listener.onItemClick(position);
            }
        });
    }
    public void setListener(SerchTimeClickListener listener) {
        this.listener = listener;
    }
    public interface SerchTimeClickListener {
        void onItemClick(int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText =(TextView)itemView.findViewById(R.id.serchtime_tv);
        }

        public TextView getTimeText() {
            return timeText;
        }
    }
}
