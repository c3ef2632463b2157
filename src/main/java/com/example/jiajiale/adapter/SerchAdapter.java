/*
 * Presents CityListBean names as a single-choice list. The row at selectedIndex shows its
 * indicator and the highlight text colour; every other row hides the indicator and uses the plain
 * colour. Taps go to the SerchItemClickListener as positions. The highlight moves only through
 * setSelectedIndex, followed by a rebind.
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
import com.example.jiajiale.bean.CityListBean;

import java.util.List;

public class SerchAdapter extends RecyclerView.Adapter<SerchAdapter.MyViewHolder> {
    public Context context;
    public List<CityListBean> cities;
    /**
     * Starts at 0, so the first city is highlighted until setSelectedIndex is called.
     */
    public int selectedIndex = 0;
    public SerchItemClickListener listener;
    public SerchAdapter(Context context, List<CityListBean> cities) {
        this.context=context;
        this.cities=cities;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }
    /**
     * Only stores the index; rows already on screen keep their look until they are bound again.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.serchadapter_layout,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (position == selectedIndex) {
            holder.getIndicatorView().setVisibility(View.VISIBLE);
            holder.getNameText().setTextColor(Color.parseColor("#FA8614"));
        } else {
            // GONE rather than INVISIBLE, so unselected rows also give up the indicator's space.
            holder.getIndicatorView().setVisibility(View.GONE);
            holder.getNameText().setTextColor(Color.parseColor("#666666"));
        }
        holder.getNameText().setText(cities.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time. The listener field is read with no
                // null check, so setListener must be called before any tap.
                listener.onItemClick(position);
            }
        });
    }
    public void setListener(SerchItemClickListener listener) {
        this.listener = listener;
    }
    public interface SerchItemClickListener {
        void onItemClick(int position);
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final View indicatorView;
        public final TextView nameText;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            indicatorView = itemView.findViewById(R.id.serchadapter_view);
            nameText = (TextView)itemView.findViewById(R.id.serchadapter_tv);
        }

        public View getIndicatorView() {
            return indicatorView;
        }

        public TextView getNameText() {
            return nameText;
        }
    }
}
