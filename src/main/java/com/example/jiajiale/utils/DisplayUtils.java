/*
 * Two ItemDecorations set vertical pixel gaps between RecyclerView items. They use the same
 * branches and differ only in their sizes: 10 pixels for SpacesItemDecorations, 20 for
 * SpacesItemDecoration. The branches are checked in order, so the last item takes the first branch
 * even when its index is odd or 0.
 */
package com.example.jiajiale.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 此类用于一些页面显示的相关设置
 */
public class DisplayUtils {
    /*设置RecyclerView的item间距的类*/
    public static class SpacesItemDecorations extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            //设置上下之间间隔的像素值
            if (position == state.getItemCount() - 1) {
                outRect.bottom = 0;
                outRect.top = 10;
            }else if (position % 2 == 1){
                outRect.bottom = 10;
                outRect.top = 10;
            }else if (position == 0) {
                outRect.bottom = 10;
                outRect.top = 0;
            }else {
                outRect.top = 10;
                outRect.bottom = 10;
            }
        }
    }
    /*设置RecyclerView的item间距的类*/
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            //设置上下之间间隔的像素值
            if (position == state.getItemCount() - 1) {
                outRect.bottom = 10;
                outRect.top = 20;
            }else if (position % 2 == 1){
                outRect.bottom = 20;
                outRect.top = 20;
            }else if (position == 0) {
                outRect.bottom = 20;
                outRect.top = 0;
            }else {
                outRect.top = 20;
                outRect.bottom = 20;
            }
        }
    }
}
