/*
 * Shares columnSpacing across each row by giving each cell a left and right offset that depend on
 * its column, and adds rowSpacing above every row but the first.
 */
package com.example.jiajiale.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a grid with spanCount columns: rowSpacing pixels between rows and columnSpacing
 * pixels between columns, none along the outer edges.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int rowSpacing;
    public final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each column gives up an equal share of the gaps, so all cells keep the same width.
        outRect.left = column * columnSpacing / spanCount;
        // Example: spanCount 3 and columnSpacing 12 give column 0 left 0 and right 8, column 1
        // left 4 and right 4, and column 2 left 8 and right 0; every cell loses 8, and each gap
        // between neighbours adds up to 12.
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }
}
