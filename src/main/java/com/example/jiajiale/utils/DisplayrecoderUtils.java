/*
 * Puts a 20-pixel gap above every item but the first in a vertical list.
 */
package com.example.jiajiale.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the vertical record lists (viewings, leases, clients): 20 pixels between items.
 */
public class DisplayrecoderUtils {
    /*设置RecyclerView的item间距的类*/
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Goes by layout position: position 0 gets top 0 so the list starts flush, every later
            // item gets top 20, and nothing is added below the last item.
            outRect.top = position == 0 ? 0 : 20;
        }
    }
}
