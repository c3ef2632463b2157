/*
 * Shows a lease's attached files as a list of rounded thumbnail images. Each row loads the entry's
 * file_ico through Glide, showing the image_loader drawable until the image arrives. Taps are
 * reported to an OnPdfClickListener with the row position.
 */
package com.example.jiajiale.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;
import com.example.jiajiale.bean.LeaseBean;
import com.example.jiajiale.view.RoundImageView;

import java.util.List;

public class PdfLookAdapter extends RecyclerView.Adapter<PdfLookAdapter.MyViewHolder> {
    public Context context;
    public List<LeaseBean.LeaseImagesListBean> files;

    public PdfLookAdapter(Context context, List<LeaseBean.LeaseImagesListBean> files) {
        this.context = context;
        this.files = files;
    }

    public PdfLookAdapter.OnPdfClickListener listener;

    public void setListener(PdfLookAdapter.OnPdfClickListener listener) {
        this.listener = listener;
    }

    public interface OnPdfClickListener {
        void onPdfClick(int position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }//条目个数

    //创建ViewHolder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public final RoundImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (RoundImageView) itemView.findViewById(R.id.pdflook_img);
        }
    }

    //创建viewHolder
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.padlook_adapter_layout, viewGroup, false);
        return new MyViewHolder(view);
    }

    //绑定显示ViewHolder
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // Glide is tied to the adapter's context. Calling into() on a recycled image view replaces
        // any load still pending for the row it showed before, so a late image does not land in
        // the wrong row.
        Glide.with(context)
                .load(files.get(position).getFile_ico())
                .placeholder(R.drawable.image_loader)
                .into(myViewHolder.imageView);
        // The click reports the position captured when this row was bound.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPdfClick(position);
            }
        });
    }
}
