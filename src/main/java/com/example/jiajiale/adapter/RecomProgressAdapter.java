/*
 * Draws a track of numbered step nodes, one per RecomPrograssBean, so that reached steps stand out
 * from the rest. onCreateViewHolder inflates one step layout and MyViewHolder caches its five
 * views. onBindViewHolder sets connector visibility from the position, then puts the label above
 * or below the node by parity. It colours the node, labels and connectors from isIstrue of this
 * item and of the next one. The bind logic expects six steps, positions 0 to 5.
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
import com.example.jiajiale.bean.RecomPrograssBean;

import java.util.List;

public class RecomProgressAdapter extends RecyclerView.Adapter<RecomProgressAdapter.MyViewHolder> {
    public Context context;
    public List<RecomPrograssBean> progressBeans;
    /**
     * Keeps the caller's list reference; getItemCount and every bind read it directly.
     */
    public RecomProgressAdapter(Context context, List<RecomPrograssBean> progressBeans) {
        this.context=context;
        this.progressBeans=progressBeans;
    }

    @Override
    public int getItemCount() {
        return progressBeans.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.recomprogressadapter_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position 0 has no step before it, so its leading connector is hidden. Position 5 has no
        // step after it, so its trailing connector is hidden. All other positions show both
        // connectors.
        if (position==0){
            holder.getProgressView().setVisibility(View.INVISIBLE);
        }else if (position==5){
            holder.getProgressRightView().setVisibility(View.INVISIBLE);
        }else{
            holder.getProgressView().setVisibility(View.VISIBLE);
            holder.getProgressRightView().setVisibility(View.VISIBLE);
        }
        // Labels alternate sides. Odd positions show the upper text and hide the lower one, and
        // even positions do the reverse; for example, position 3 shows its label above the node.
        if (position%2==1){
            holder.getProgressTextView().setVisibility(View.INVISIBLE);
            holder.getProgressTopText().setVisibility(View.VISIBLE);
            holder.getProgressTopText().setText(progressBeans.get(position).getText());
        }else{
            holder.getProgressTextView().setVisibility(View.VISIBLE);
            holder.getProgressTopText().setVisibility(View.INVISIBLE);
            holder.getProgressTextView().setText(progressBeans.get(position).getText());
        }
        // A reached step (isIstrue true) gets the highlight colour on its leading connector and
        // both labels, plus the prograsspro_shape node background. Otherwise it gets the muted
        // colour and prograss_shape.
        if (progressBeans.get(position).isIstrue()){
            holder.getProgressView().setBackgroundColor(Color.parseColor("#FA8614"));
            holder.getProgressNumberText().setBackgroundResource(R.drawable.prograsspro_shape);
            holder.getProgressTextView().setTextColor(Color.parseColor("#FA8614"));
            holder.getProgressTopText().setTextColor(Color.parseColor("#FA8614"));
        }else{
            holder.getProgressView().setBackgroundColor(Color.parseColor("#CCCCCC"));
            holder.getProgressNumberText().setBackgroundResource(R.drawable.prograss_shape);
            holder.getProgressTextView().setTextColor(Color.parseColor("#CCCCCC"));
            holder.getProgressTopText().setTextColor(Color.parseColor("#CCCCCC"));
        }
        // Step numbers are 1-based, so position 0 shows 1 and position 5 shows 6.
        holder.getProgressNumberText().setText(""+(position+1));
        // The trailing connector takes the state of the next step, so it lights up once that step
        // is reached. Reading position+1 needs at least position+2 items; position 5 skips this
        // because it has no next step.
        if (position<5){
            if (progressBeans.get(position+1).isIstrue()){
                holder.getProgressRightView().setBackgroundColor(Color.parseColor("#FA8614"));
            }else{
                holder.getProgressRightView().setBackgroundColor(Color.parseColor("#CCCCCC"));
            }
        }

    }
    /**
     * Holds the five views of one step row, looked up once when the row is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final View progressView;
        public final View progressRightView;
        public final TextView progressNumberText;
        public final TextView progressTextView;
        public final TextView progressTopText;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.progress_view);
            progressRightView = itemView.findViewById(R.id.progressright_view);
            progressNumberText = (TextView)itemView.findViewById(R.id.progressnumber_tv);
            progressTextView= (TextView)itemView.findViewById(R.id.progresstext_tv);
            progressTopText = (TextView)itemView.findViewById(R.id.progresstop_tv);
        }

        public View getProgressView() {
            return progressView;
        }

        public View getProgressRightView() {
            return progressRightView;
        }

        public TextView getProgressTextView() {
            return progressTextView;
        }

        public TextView getProgressTopText() {
            return progressTopText;
        }

        public TextView getProgressNumberText() {
            return progressNumberText;
        }
    }
}
