/*
 * Gives every item the same 10-pixel margin on both sides, whatever its position.
 */
package com.example.jiajiale.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the four-column grid of lease-length options: 10 pixels on each side of an item.
 */
public class DisplayHorUtilst {
    /*设置RecyclerView的item间距的类*/
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Neighbouring items end up 20 pixels apart, and the first and last items stay 10
            // pixels from the edges.
            outRect.left = 10;
            outRect.right = 10;
        }
    }
}
