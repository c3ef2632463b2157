/*
 * Binds a list of ClientBean.ActLog_ entries into RecyclerView rows. Each row shows a month-day
 * stamp, an hour-minute stamp, a notice message and an optional remark. onCreateViewHolder
 * inflates linepro_adapter_layout, and MyViewHolder looks up the row views once. onBindViewHolder
 * then slices the entry's create_time and fills those views for each position. The adapter keeps
 * the list reference it was given, so changes to that list appear only after the RecyclerView is
 * told to rebind.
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
import com.example.jiajiale.bean.ClientBean;

import java.util.List;

public class LineproAdapter extends RecyclerView.Adapter<LineproAdapter.MyViewHolder> {
    public Context context;
    public List<ClientBean.ActLog_> items;
    public LineproAdapter(Context context, List<ClientBean.ActLog_> items) {
        this.context = context;
        this.items = items;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.linepro_adapter_layout,
                parent, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // create_time is read at fixed character offsets and must be at least 16 characters long;
        // for a value shaped "YYYY-MM-DD HH:MM:SS", substring(5,10) yields "MM-DD" and
        // substring(11,16) yields "HH:MM".
        String create_time=items.get(position).create_time;
        //截取月日
        String month=create_time.substring(5,10);
        // 时分
        String time=create_time.substring(11,16);

        holder.getMonth().setText(month);
        holder.getTime().setText(time);
        holder.getMessage().setText(items.get(position).notic);
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the remark title
        // and the remark text together.
        if(TextUtils.isEmpty(items.get(position).remark)){
            holder.getRemarkTitle().setVisibility(View.GONE);
            holder.getRemarkText().setVisibility(View.GONE);
        }else{
            // Visibility is set back to VISIBLE explicitly because a recycled holder may still be
            // GONE from an earlier row that had no remark.
            holder.getRemarkTitle().setVisibility(View.VISIBLE);
            holder.getRemarkText().setVisibility(View.VISIBLE);
            holder.getRemarkText().setText(items.get(position).remark);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the same list object the constructor stored; no copy is taken.
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView month;
        public final TextView time;
        public final TextView message;
        public final TextView remarkTitle;
        public final TextView remarkText;
        public final View divider;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            month=itemView.findViewById(R.id.linepro_month);
            time=itemView.findViewById(R.id.linepro_time);
            message=itemView.findViewById(R.id.linepro_message);
            remarkTitle=itemView.findViewById(R.id.linepro_bei);
            remarkText=itemView.findViewById(R.id.linepro_remark);
            divider=itemView.findViewById(R.id.liner_view);
        }

        public TextView getMonth() {
            return month;
        }

        public TextView getTime() {
            return time;
        }

        public TextView getMessage() {
            return message;
        }

        public TextView getRemarkTitle() {
            return remarkTitle;
        }

        public TextView getRemarkText() {
            return remarkText;
        }
    }

}
