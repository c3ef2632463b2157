/*
 * One ItemDecoration that sets a right gap after every cell except the sixth in a row, and a top
 * gap above every row but the first.
 */
package com.example.jiajiale.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the six-column grid of orientation options: 8 pixels between columns, 20 between rows.
 */
public class DisplayGridtwoUtils {
    /*设置RecyclerView的item间距的类*/
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildLayoutPosition(view);
            // Example: position 11 is in column 5, so its right is 0; position 8 gets right 8 and,
            // being past the first six, top 20.
            outRect.right = position % 6 == 5 ? 0 : 8;
            outRect.top = position < 6 ? 0 : 20;
        }
    }
}
