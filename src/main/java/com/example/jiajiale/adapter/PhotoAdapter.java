/*
 * Feeds a picture grid from a list of locally picked media, followed by an add tile while fewer
 * than 9 pictures are held. getItemCount and isFooterPosition together decide where the tile goes,
 * and getItemViewType turns that into a view type. onCreateViewHolder and onBindViewHolder then
 * build and fill the matching holder. The adapter never changes mediaList itself: delete and add
 * taps go to an OnPhotoActionListener, which has to update the list and refresh the adapter.
 */
package com.example.jiajiale.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.view.RoundImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

//显示图片的适配器
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * View type ids returned by getItemViewType: 1 for a picture, 2 for the add tile.
     */
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    public Context context;
    public List<LocalMedia> mediaList;

    public PhotoAdapter(Context context, List<LocalMedia> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
    }

    /**
     * Each holds the view from the most recent inflation of its type and is overwritten on every
     * create.
     */
    public View footerView;
    public View itemLayoutView;
    public PhotoAdapter.OnPhotoActionListener listener;

    public void setListener(PhotoAdapter.OnPhotoActionListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoActionListener {
        void onItemClick(int position);
        void onAddClick();
    }

    /**
     * Below 9 pictures one extra slot is added for the tile, so 3 pictures give 4 rows, while 9
     * give exactly 9 rows and no tile.
     */
    @Override
    public int getItemCount() {
        if(mediaList.size()<9){
            return mediaList.size() + 1;
        }else{
            return mediaList.size();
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
        if (viewType == TYPE_ITEM) {
            itemLayoutView = LayoutInflater.from(context).inflate(R.layout.item_replylist_image, viewGroup, false);
            return new PhotoAdapter.MyViewHolder(itemLayoutView);
        } else {
            footerView = LayoutInflater.from(context).inflate(R.layout.item_footer_view, viewGroup, false);
            return new PhotoAdapter.MyViewHolders(footerView);
        }
    }

    //绑定显示ViewHolder
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, int position) {
        if (myViewHolder instanceof PhotoAdapter.MyViewHolder) {
            MyViewHolder myViewHolders = (MyViewHolder) myViewHolder;
            // Shows the compressed copy from getCompressPath, parsed as a URI.
            myViewHolders.imageView.setImageURI(Uri.parse(mediaList.get(position).getCompressPath()));
            // Only the delete button is clickable on a picture row; it reports onItemClick with
            // the position captured at bind time.
            myViewHolders.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position);
                }
            });
        } else if (myViewHolder instanceof PhotoAdapter.MyViewHolders) {
            MyViewHolders myViewHolders = (MyViewHolders) myViewHolder;
            // The add tile reports onAddClick without a position.
            myViewHolders.addImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
        }
    }

    /**
     * The tile sits at index mediaList.size(), just after the last picture; both arms of the
     * conditional give that same index. With 9 or more pictures getItemCount stops at size, so no
     * position matches and no tile is drawn.
     */
    private boolean isFooterPosition(int position) {
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

}
