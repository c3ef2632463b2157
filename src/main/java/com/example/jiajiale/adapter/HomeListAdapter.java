/*
 * Binds HomeListBean house entries into RecyclerView rows with a Glide-loaded cover, a title, a
 * price, a built-up area, up to three tag labels and an add button. The constructor's showAddHome
 * flag decides for every row whether that button shows. onBindViewHolder splits each entry's
 * comma-separated label string across the three label views and resets their visibility on each
 * bind, because holders are recycled. Row taps and add-button taps go to the same ListItemListener
 * callback with the row position, so the receiver cannot tell them apart.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.HomeListBean;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.RoundImageView;

import java.util.Arrays;
import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter<HomeListAdapter.MyViewHoler> {

    /**
     * Read while a row binds: rows bound while it is null get neither the row nor the add-button
     * click handler.
     */
    public ListItemListener listener;
    public boolean showAddHome;

    public interface ListItemListener{
        void onItemClick(int position);
    }

    public Context context;
    public List<HomeListBean> items;

    public void setListener(ListItemListener listener) {
        this.listener = listener;
    }

    public HomeListAdapter(Context context, List<HomeListBean> items,boolean showAddHome) {
        this.context = context;
        this.items = items;
        this.showAddHome = showAddHome;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public HomeListAdapter.MyViewHoler onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.homelist_adapter_layout, parent, false);
        return new MyViewHoler(v);
    }

    @Override
    public void onBindViewHolder(@NonNull  MyViewHoler holder, final int position) {
        // Set on every bind because a recycled holder keeps the visibility it had for its previous
        // row.
        if (showAddHome){
            holder.addHome.setVisibility(View.VISIBLE);
        }else {
            holder.addHome.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(items.get(position).getCover())
                .placeholder(R.drawable.image_loader)
                .into(holder.cover);
        String str=items.get(position).getHouse_info_all();
        holder.title.setText(str);
        holder.price.setText(""+items.get(position).getPrice());
        holder.area.setText(items.get(position).getBuilt_up()+"m²");
        // The null check runs first so the later calls never see null. A null or empty label
        // leaves all three views INVISIBLE, which keeps their space in the row, unlike the GONE
        // used in the branches below.
        if (items.get(position).getLabel() != null && !TextUtils.isEmpty(items.get(position).getLabel())){
            holder.labelOne.setVisibility(View.VISIBLE);
            // Spaces are stripped before splitting, including spaces inside a tag, e.g. "near
            // metro, new" becomes ["nearmetro", "new"].
            String label=items.get(position).getLabel().replace(" ", "");
            List<String> labels = Arrays.asList(label.split(","));
            // Up to three pieces fill the label views in order and hide the ones left over.
            if (labels.size() == 1){
                // A label made only of spaces also ends up here: it becomes "", split yields one
                // empty piece, and labelOne shows blank text.
                holder.labelOne.setText(labels.get(0));
                holder.labelTwo.setVisibility(View.GONE);
                holder.labelThree.setVisibility(View.GONE);
            }else if (labels.size() == 2){
                holder.labelOne.setText(labels.get(0));
                // labelTwo is made visible again because a recycled holder may have hidden it for
                // a row with fewer tags.
                holder.labelTwo.setVisibility(View.VISIBLE);
                holder.labelTwo.setText(labels.get(1));
                holder.labelThree.setVisibility(View.GONE);
            }else if (labels.size() >= 3){
                // Any tags after the third are dropped.
                holder.labelOne.setText(labels.get(0));
                holder.labelTwo.setVisibility(View.VISIBLE);
                holder.labelTwo.setText(labels.get(1));
                holder.labelThree.setVisibility(View.VISIBLE);
                holder.labelThree.setText(labels.get(2));
            }else {
                // Reached when split returns no pieces, e.g. for a label of "," or ",,", because
                // String.split drops trailing empty strings. labelOne, made visible above, is
                // hidden again here.
                holder.labelOne.setVisibility(View.GONE);
                holder.labelTwo.setVisibility(View.GONE);
                holder.labelThree.setVisibility(View.GONE);
            }
        }else {
            holder.labelOne.setVisibility(View.INVISIBLE);
            holder.labelTwo.setVisibility(View.INVISIBLE);
            holder.labelThree.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
            // Uses the same callback and the same bound position as the row tap.
            holder.addHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    public class MyViewHoler extends RecyclerView.ViewHolder {

        public final RoundImageView cover;
        public final AlignTextView title;
        public final TextView price;
        public final TextView area;
        public final TextView labelOne;
        public final TextView labelTwo;
        public final TextView labelThree;
        public final TextView addHome;

        public MyViewHoler(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.homelist_cover);
            title = itemView.findViewById(R.id.homelist_title);
            price = itemView.findViewById(R.id.homelist_price);
            area = itemView.findViewById(R.id.homelist_area);
            labelOne = itemView.findViewById(R.id.home_lableone);
            labelTwo = itemView.findViewById(R.id.home_labletwo);
            labelThree = itemView.findViewById(R.id.home_lablethree);
            addHome = itemView.findViewById(R.id.addhome_tv);
        }
    }
}
