/*
 * Shows a list of strings as selectable labels, coloring the row at selectedPosition with one
 * color and every other row with another. Row clicks are passed to the ItemClickListener set
 * through setListener. Any touch on a row first hides the soft keyboard. The selection is only a
 * stored index, and rows pick up a new value only when they are rebound.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter<MoneyAdapter.MyViewHolder> {
    public List<String> items;
    public Context context;
    /**
     * Starts at 0, so the first row is drawn as selected until setSelectedPosition changes it.
     */
    public int selectedPosition=0;
    public ItemClickListener listener;


    public MoneyAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
    /**
     * Only stores the index; the caller has to request a rebind, for example notifyDataSetChanged,
     * before the colors change on screen.
     */
    public void setSelectedPosition(int pos){
        selectedPosition=pos;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.moneyadapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        if(position==selectedPosition){
            holder.getLabel().setTextColor(Color.parseColor("#FA8614"));
        }else{
            holder.getLabel().setTextColor(Color.parseColor("#666666"));
        }

        holder.getLabel().setText(items.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound; setListener must have been
                // called before the first click.
                listener.onItemClick(position);
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                //隐藏软键盘
                InputMethodManager manager = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed, so the click listener above still
                // fires after the keyboard is hidden.
                return false;
            }
        });
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            label=itemView.findViewById(R.id.serchadapter_tv);
        }

        public TextView getLabel() {
            return label;
        }
    }
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
    public interface ItemClickListener {
        void onItemClick(int pos);
    }

}
