/*
 * Renders LeaseBean records as cards showing the house description, the rent period and a status
 * label, and sends three kinds of tap to one ItemActionListener. onCreateViewHolder inflates
 * lease_adapter_layout, and the holder looks up its six views once. onBindViewHolder fills those
 * views from the record at the given index. It also maps the numeric status to a label and decides
 * whether otherLayout is shown. Each tap handler passes the position from bind time and does
 * nothing while no listener is set.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.view.AlignTextView;

import java.util.List;

public class LeaseAdapter extends RecyclerView.Adapter<LeaseAdapter.MyViewHolder> {
    public Context context;
    public List<LeaseBean> leases;

    public LeaseAdapter(Context context, List<LeaseBean> leases) {
        this.context = context;
        this.leases = leases;
    }

    @Override
    public int getItemCount() {
        return leases.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // This is copied to a final local so the anonymous handlers below can capture it; they
        // report the index from bind time.
        final int position = i;

        String house_info = leases.get(i).getHouse().getHouse_info_all();
        myViewHolder.getInfoText().setText(house_info);
        // Joins the begin and end values without reformatting them: for begin A and end B the text
        // reads 租期：A 至 B.
        String time = "租期："+leases.get(i).getRent_begin()+
                " 至 "+leases.get(i).getRent_end();

        myViewHolder.getTimeText().setText(time);
        // Codes -1 to 5 map to rejected, pending review, awaiting confirmation, signed, cancelled,
        // overdue and checked out. Only 2 (signed) and 4 (overdue) show otherLayout. Every branch
        // sets both the label and the visibility, because holders are reused. A code outside -1..5
        // matches no branch and keeps whatever the reused holder last showed.
        if(leases.get(i).getStatus() == -1){
            myViewHolder.getStateText().setText("审核驳回");
            myViewHolder.getOtherLayout().setVisibility(View.GONE);
        }else if(leases.get(i).getStatus() == 0){
            myViewHolder.getStateText().setText("待审核");
            myViewHolder.getOtherLayout().setVisibility(View.GONE);
        }else if(leases.get(i).getStatus() == 1){
            myViewHolder.getStateText().setText("待确认");
            myViewHolder.getOtherLayout().setVisibility(View.GONE);
        }else if(leases.get(i).getStatus() == 2){
            myViewHolder.getStateText().setText("签约成功");
            myViewHolder.getOtherLayout().setVisibility(View.VISIBLE);
        }else if(leases.get(i).getStatus() == 3){
            myViewHolder.getStateText().setText("已取消");
            myViewHolder.getOtherLayout().setVisibility(View.GONE);
        }else if(leases.get(i).getStatus() == 4){
            myViewHolder.getStateText().setText("已逾期");
            myViewHolder.getOtherLayout().setVisibility(View.VISIBLE);
        }else if(leases.get(i).getStatus() == 5){
            myViewHolder.getStateText().setText("已退房");
            myViewHolder.getOtherLayout().setVisibility(View.GONE);
        }

        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three handlers check the listener first, so taps made before setListener are
                // ignored.
                if(listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        // The maintain and sweep handlers are attached on every bind, whatever the status, and
        // replace the ones from the holder's previous item.
        myViewHolder.getMaintainLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMaintainClick(position);
                }
            }
        });
        myViewHolder.getSweepLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onSweepClick(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.lease_adapter_layout, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Caches the six card views from lease_adapter_layout; the getters return these same public
     * fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final AlignTextView infoText;
        public final TextView stateText;
        public final TextView timeText;
        public final LinearLayout otherLayout;
        public final LinearLayout maintainLayout;
        public final LinearLayout sweepLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.house_info);
            stateText = itemView.findViewById(R.id.house_state);
            timeText = itemView.findViewById(R.id.lease_time);
            otherLayout = itemView.findViewById(R.id.leaseother_layout);
            maintainLayout = itemView.findViewById(R.id.lease_maintain);
            sweepLayout = itemView.findViewById(R.id.lease_sweep);
        }

        public AlignTextView getInfoText() {
            return infoText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getStateText() {
            return stateText;
        }

        public LinearLayout getOtherLayout() {
            return otherLayout;
        }

        public LinearLayout getMaintainLayout() {
            return maintainLayout;
        }

        public LinearLayout getSweepLayout() {
            return sweepLayout;
        }
    }

    /**
     * onItemClick covers the whole card, while onMaintainClick and onSweepClick cover the two
     * action views. Each one receives the adapter position captured at bind.
     */
    public interface ItemActionListener {
        void onItemClick(int position);
        void onMaintainClick(int position);
        void onSweepClick(int position);
    }
    /**
     * Left null until setListener; the handlers tolerate null.
     */
    public ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }
}
