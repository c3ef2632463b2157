/*
 * Feeds a picture grid from PhotoAllBean entries, each shown either from an imgurl loaded through
 * Glide or from an imgpath URI, followed by an add tile while fewer than 9 entries are held.
 * getItemCount and isFooterPosition fix the tile's position, and getItemViewType maps each
 * position to a view type. onCreateViewHolder and onBindViewHolder then build and fill the
 * matching holder. Delete and add taps only go to an OnPhotoAllActionListener. The adapter never
 * edits photos itself, so the listener has to change the list and refresh the adapter.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.PhotoAllBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

public class PhotoAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * View type ids from getItemViewType: 1 for a picture row, 2 for the add tile.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    public Context context;
    public List<PhotoAllBean> photos;

    public PhotoAllAdapter(Context context, List<PhotoAllBean> photos) {
        this.context = context;
        this.photos = photos;
    }

    /**
     * Each keeps the view from the latest inflation of its type and is overwritten on every
     * create.
     */
    public View footerView;
    public View itemLayoutView;
    public OnPhotoAllActionListener listener;

    public void setListener(OnPhotoAllActionListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoAllActionListener {
        void onItemClick(int position);
        void onAddClick();
    }

    /**
     * Below 9 entries one extra slot is reserved for the add tile: 0 entries give 1 row holding
     * only the tile, 5 give 6, and 9 or more give just the entries.
     */
    @Override
    public int getItemCount() {
        if(photos.size()<9){
            return photos.size() + 1;
        }else{
            return photos.size();
        }
    }//条目个数

    //创建ViewHolder-正常页面
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView imageView;
        public final ImageView deleteButton;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (RoundImageView) itemView.findViewById(R.id.photo_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.photo_detele);
        }
    }

    //创建ViewHolder-脚页面
    public class MyViewHolders extends RecyclerView.ViewHolder {
        public final ImageView addImage;

        public MyViewHolders(@NonNull View itemView) {
            super(itemView);
            addImage = itemView.findViewById(R.id.photo_add);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    //创建viewHolder
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Picture rows and the add tile each get their own layout and holder class, and
        // onBindViewHolder tells them apart by that class.
        if (viewType == TYPE_ITEM) {
            itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_replylist_image, viewGroup, false);
            return new MyViewHolder(itemLayoutView);
        } else {
            footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_view, viewGroup, false);
            return new MyViewHolders(footerView);
        }
    }

    //绑定显示ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, int position) {
        if (myViewHolder instanceof MyViewHolder) {
            MyViewHolder myViewHolders = (MyViewHolder) myViewHolder;
            // A null or empty imgurl means the photo is shown from its imgpath URI. Otherwise
            // imgurl is passed to Glide together with the image_loader drawable.
            if(TextUtils.isEmpty(photos.get(position).getImgurl())){
                myViewHolders.imageView.setImageURI(Uri.parse(photos.get(position).getImgpath()));
            }else{
                Glide.with(context)
                        .load(photos.get(position).getImgurl())
                        .placeholder(R.drawable.image_loader)
                        .into(myViewHolders.imageView);
            }
            // The delete button reports onItemClick with the position captured at bind time; the
            // image itself has no click handler.
            myViewHolders.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        } else if (myViewHolder instanceof MyViewHolders) {
            MyViewHolders myViewHolders = (MyViewHolders) myViewHolder;
            // The add tile reports onAddClick with no position.
            myViewHolders.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
        }
    }

    /**
     * The tile index is photos.size(), right after the last entry, and the conditional gives that
     * index for an empty list too. At 9 or more entries getItemCount ends before that index, so no
     * position is a footer.
     */
    private boolean isFooterPosition(int position) {
        return position == (photos.size() == 0 ? 0 : photos.size());
    }

}
