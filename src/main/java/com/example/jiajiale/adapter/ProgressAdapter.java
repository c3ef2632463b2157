/*
 * Renders a five-step progress bar, one row per step. Each row has a number badge, a text label
 * and left and right connector lines. Steps whose flag is true use the highlight colour and badge
 * shape, and the others use the muted colour and plain badge. The bind logic treats position 0 as
 * the first step and position 4 as the last.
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
import com.example.jiajiale.bean.PrograssBean;

import java.util.List;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.MyViewHolder> {
    public List<PrograssBean> progressBeans;
    public Context context;

    public ProgressAdapter(Context context, List<PrograssBean> prograssBeans) {
        this.context = context;
        this.progressBeans = prograssBeans;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The left line is hidden on the first step and the right line on the last, so the bar has
        // no dangling ends.
        if (position == 0){
            holder.progressView.setVisibility(View.INVISIBLE);
        }else if (position == 4){
            holder.progressRightView.setVisibility(View.INVISIBLE);
        }else {
            holder.progressView.setVisibility(View.VISIBLE);
            holder.progressRightView.setVisibility(View.VISIBLE);
        }
        if (progressBeans.get(position).isIstrue()){
            // Colouring the left line by this step's flag joins it visually to the previous step's
            // right line, which is coloured by this same flag.
            holder.progressView.setBackgroundColor(Color.parseColor("#FA8614"));
            holder.progressNumberText.setBackgroundResource(R.drawable.prograsspro_shape);
            holder.progressTextView.setTextColor(Color.parseColor("#FA8614"));
        }else {
            holder.progressView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            holder.progressNumberText.setBackgroundResource(R.drawable.prograss_shape);
            holder.progressTextView.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // Numbers start at 1, so position 0 shows "1" and position 4 shows "5".
        holder.progressNumberText.setText((position+1)+"");
        holder.progressTextView.setText(progressBeans.get(position).getText());
        // The right connector takes the state of the next step
        if (position < 4) {
            // Positions 0 to 3 look one entry ahead, so the list must hold at least five steps.
            // Example: with steps 0 to 2 done, row 2's right line is muted because step 3 is not
            // done.
            if (progressBeans.get(position + 1).isIstrue()) {
                holder.progressRightView.setBackgroundColor(Color.parseColor("#FA8614"));
            } else {
                holder.progressRightView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list size, while the first and last checks are fixed at positions
        // 0 and 4.
        return progressBeans.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.progressadapter_layout,viewGroup,false);
        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final View progressView;
        public final View progressRightView;
        public final TextView progressNumberText;
        public final TextView progressTextView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.progress_view);
            progressRightView = itemView.findViewById(R.id.progressright_view);
            progressNumberText = itemView.findViewById(R.id.progressnumber_tv);
            progressTextView = itemView.findViewById(R.id.progresstext_tv);
        }
    }
}
