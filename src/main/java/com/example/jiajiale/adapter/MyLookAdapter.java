/*
 * Lists LookBean viewing appointments as house cards. Each card shows the appointment time, a
 * cover image, the house description, the price, the area with room counts, and up to three
 * labels. Each bind reads the nested house object from the record, so getHouse() must be non-null
 * for every item. The labels come from one comma-separated string that is split and spread over
 * three fixed TextViews, and slots without an entry are hidden.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;
import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.LookBean;
import com.example.jiajiale.view.AlignTextView;
import com.example.jiajiale.view.RoundImageView;

import java.util.Arrays;
import java.util.List;

public class MyLookAdapter extends RecyclerView.Adapter<MyLookAdapter.MyViewHolder> {
    public Context context;
    public List<LookBean> items;
    public MyLookAdapter(Context context, List<LookBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so the row gets its layout params, but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.mylook_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Prefixes the stored appointment time with "约看时间：" ("viewing time:"), ending in a
        // full-width colon.
        holder.getLookTime().setText("约看时间："+items.get(position).getAppoint_time());
        //封面
        Glide.with(context)
                .load(items.get(position).getHouse().getCover())
                .placeholder(R.drawable.image_loader)
                .into(holder.getCover4());
        //户型详细信息
        String str=items.get(position).getHouse().getHouse_info_all();
        // The house description passes through AppUtils.toHalfWidth before it goes into the
        // AlignTextView.
        holder.getInfo().setText(AppUtils.toHalfWidth(str));
        //房源价格
        holder.getPrice5().setText(""+items.get(position).getHouse().getPrice());
       //面积、室厅卫信息
        holder.getArea().setText(items.get(position).getHouse().getBuilt_up()
                + "m²·" + items.get(position).getHouse().getBedroom() + "室"
                + items.get(position).getHouse().getLiving_room() + "厅"
                + items.get(position).getHouse().getToilet() + "卫");

        // Spaces are removed before splitting on commas, so "a, b ,c" becomes the entries a, b and
        // c; getLabel must be non-null, and an empty label string still yields one empty entry,
        // shown in slot one.
        List list= Arrays.asList(items.get(position).getHouse().getLabel().replace(" ","").split(","));
        // Each branch sets the visibility of all three slots, not only the ones it fills, because
        // a recycled holder may still show labels from a previous house.
        if(list.size()==1){
            holder.getLabelOne().setVisibility(View.VISIBLE);
            holder.getLabelOne().setText((CharSequence) list.get(0));
            holder.getLabelTwo().setVisibility(View.GONE);
            holder.getLabelThree().setVisibility(View.GONE);
        }else if(list.size()==2){
            holder.getLabelOne().setVisibility(View.VISIBLE);
            holder.getLabelOne().setText((CharSequence) list.get(0));
            holder.getLabelTwo().setVisibility(View.VISIBLE);
            holder.getLabelTwo().setText((CharSequence) list.get(1));
            holder.getLabelThree().setVisibility(View.GONE);
        }else if(list.size()>=3){
            holder.getLabelOne().setVisibility(View.VISIBLE);
            holder.getLabelOne().setText((CharSequence) list.get(0));
            holder.getLabelTwo().setVisibility(View.VISIBLE);
            holder.getLabelTwo().setText((CharSequence) list.get(1));
            holder.getLabelThree().setVisibility(View.VISIBLE);
            holder.getLabelThree().setText((CharSequence) list.get(2));
        }else{
            // Reached with zero labels: all slots are hidden.
            holder.getLabelOne().setVisibility(View.GONE);
            holder.getLabelTwo().setVisibility(View.GONE);
            holder.getLabelThree().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the eight row views once, so later binds do not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView cover;
        public final AlignTextView info;
        public final TextView price;
        public final TextView area;
        public final TextView labelOne;
        public final TextView labelTwo;
        public final TextView labelThree;
        public final TextView lookTime;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            cover=itemView.findViewById(R.id.homelist_img);
            info=itemView.findViewById(R.id.homelist_tv);
            price=itemView.findViewById(R.id.homelist_price);
            area=itemView.findViewById(R.id.homelist_model);
            labelOne=itemView.findViewById(R.id.home_lableone);
            labelTwo=itemView.findViewById(R.id.home_labletwo);
            labelThree=itemView.findViewById(R.id.home_lablethree);
            lookTime=itemView.findViewById(R.id.looktime);
        }

        public TextView getLookTime() {
            return lookTime;
        }

        public RoundImageView getCover4() {
            return cover;
        }

        public AlignTextView getInfo() {
            return info;
        }

        public TextView getPrice5() {
            return price;
        }

        public TextView getArea() {
            return area;
        }

        public TextView getLabelOne() {
            return labelOne;
        }

        public TextView getLabelTwo() {
            return labelTwo;
        }

        public TextView getLabelThree() {
            return labelThree;
        }
    }
}
