/*
 * Shows search history strings as tags and passes a tapped tag's position to a
 * SerchHistoryClickListener. Each bind sets the text, lets the tag grow within its flex line when
 * a FlexboxLayoutManager lays it out, and installs a new click handler on the row.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

public class SerchHistoryAdapter extends RecyclerView.Adapter<SerchHistoryAdapter.MyViewHolder> {
    public Context context;
    public List<String> histories;
    public SerchHistoryClickListener listener;
    public SerchHistoryAdapter(Context context, List<String> histories) {
        this.context=context;
        this.histories=histories;
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.history_adapter_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.getTagText().setText(histories.get(position));
        // Flex grow applies only when the tag's layout params come from FlexboxLayoutManager. With
        // a grow of 1, spare width on a line is shared among its tags so the line is filled. Under
        // any other layout manager this step is skipped.
        if (holder.getTagText().getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams){
            FlexboxLayoutManager.LayoutParams layoutParams=
                    (FlexboxLayoutManager.LayoutParams)holder.getTagText().getLayoutParams();
            layoutParams.setFlexGrow(1.0F);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position from bind time; the listener is read at tap time, so
                // setListener must come first.
                listener.onItemClick(position);
            }
        });

    }

    public void setListener(SerchHistoryClickListener listener) {
        this.listener = listener;
    }

    public interface SerchHistoryClickListener {
        void onItemClick(int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView tagText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = (TextView)itemView.findViewById(R.id.hometype_tv);
        }

        public TextView getTagText() {
            return tagText;
        }
    }
}
