/*
 * Extends ScrollView to report each scroll position change to one optional listener, passing the
 * view itself with the new and previous offsets.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    // 添加一个接口，用于获取滚动位置
    public interface OnScrollChangedListener {
        void onScrollChanged2(MyScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * Public and settable directly or through setScrollViewListener; while it is null, scroll
     * changes are not reported.
     */
    public OnScrollChangedListener scrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView handling runs first, then the listener gets the same new and old x and y
        // pixel offsets.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, x, y, oldx, oldy);
        }
    }
}
