/*
 * Replaces the incoming height spec during measuring with a very large AT_MOST limit, whatever the
 * parent asked for, while the width spec passes through unchanged.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ExpandRecyclerView extends RecyclerView {
    public ExpandRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExpandRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Let the list take the full height of its content instead of scrolling on its own
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps its mode in the top two bits, so the size has to fit in the other 30;
        // shifting MAX_VALUE right by two gives the largest size that fits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
