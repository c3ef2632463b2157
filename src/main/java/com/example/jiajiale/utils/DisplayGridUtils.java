/*
 * One ItemDecoration that sets a right gap after every cell except the fifth in a row, and a top
 * gap above every row but the first.
 */
package com.example.jiajiale.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the five-column grid of bedroom options: 10 pixels between columns, 20 between rows.
 */
public class DisplayGridUtils {
    /*设置RecyclerView的item间距的类*/
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Example: position 9 is in column 4, so its right is 0; position 7 gets right 10 and,
            // being past the first five, top 20.
            outRect.right = position % 5 == 4 ? 0 : 10;
            outRect.top = position < 5 ? 0 : 20;
        }
    }
}
