/*
 * A ViewPager whose touch paging is switched off while noScroll is true, which is its default.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public boolean noScroll=true;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here and in onTouchEvent leaves the gesture to children or the parent;
        // setting noScroll to false restores normal paging.
        if (noScroll)//不在拦截事件
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll)//如果是true 就不处理触摸事件
            return false;
        else
            return super.onTouchEvent(ev);
    }
}
