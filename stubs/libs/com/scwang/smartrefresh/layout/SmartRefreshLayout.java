// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is
// not served here: the members the app calls, written from its call sites. A FrameLayout around the
// content view: pulling down while the content is at its top refreshes, pulling up while it is at its
// end loads the next page, and a line at the top or bottom shows while either runs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;
    /** Share of the finger's travel that the content follows. */
    private static final float DRAG_RATE = 0.5f;

    /** Runs the delayed work on the main thread whether or not the layout is on screen yet. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    /** How far the content must be pulled to start a refresh or a load. */
    private final float triggerDistance;
    private OnRefreshLoadmoreListener listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean loadmoreFinished;
    private int state = STATE_NONE;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
        headerView = createStateLine(Gravity.TOP);
        footerView = createStateLine(Gravity.BOTTOM);
    }

    private TextView createStateLine(int gravity) {
        TextView line = new TextView(getContext());
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        line.setPadding(padding, padding, padding, padding);
        line.setGravity(Gravity.CENTER);
        line.setTextSize(13);
        line.setTextColor(Color.parseColor("#666666"));
        line.setBackgroundColor(Color.parseColor("#F2F2F2"));
        line.setVisibility(GONE);
        line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated content so they draw above it.
        addView(headerView);
        addView(footerView);
    }

    private View contentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private boolean canPullDown() {
        View content = contentView();
        return state == STATE_NONE && enableRefresh && (content == null || !content.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        View content = contentView();
        return state == STATE_NONE && enableLoadmore && !loadmoreFinished
                && (content == null || !content.canScrollVertically(1));
    }

    /** Picks the pull direction once the finger has moved past the touch slop. */
    private void chooseDirection(float dy) {
        if (dy > touchSlop && canPullDown()) {
            dragDirection = 1;
        } else if (dy < -touchSlop && canPullUp()) {
            dragDirection = -1;
        }
    }

    private float pulledOffset(float dy) {
        if (dragDirection == 1) {
            return Math.max(0, dy * DRAG_RATE);
        } else if (dragDirection == -1) {
            return Math.min(0, dy * DRAG_RATE);
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDirection == 0) {
            chooseDirection(ev.getY() - downY);
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = contentView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    chooseDirection(ev.getY() - downY);
                }
                if (content != null) {
                    content.setTranslationY(pulledOffset(ev.getY() - downY));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float offset = pulledOffset(ev.getY() - downY);
                if (content != null) {
                    // The content springs straight back to its place, and the state shows as a
                    // line drawn over it, whereas the library holds the content down by the
                    // header's height until the refresh finishes.
                    content.setTranslationY(0);
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dragDirection == 1 && offset >= triggerDistance) {
                        startRefresh();
                    } else if (dragDirection == -1 && -offset >= triggerDistance) {
                        startLoadmore();
                    }
                }
                dragDirection = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        footerView.setVisibility(GONE);
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        state = STATE_LOADING;
        footerView.setText("正在加载...");
        footerView.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onLoadmore(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (finished && state == STATE_LOADING) {
            finishLoadmore();
        }
        return this;
    }

    /**
     * Runs a refresh without a pull. The listener is called on the next pass of the main loop, so a
     * caller may finish setting up its views first.
     */
    @Override
    public boolean autoRefresh() {
        // Only enableRefresh is checked here, so a call during a load or a running refresh starts
        // a refresh anyway; the library returns false unless the layout is idle and refresh is
        // enabled.
        if (!enableRefresh) {
            return false;
        }
        state = STATE_REFRESHING;
        footerView.setVisibility(GONE);
        headerView.setText("正在刷新...");
        headerView.setVisibility(VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
        }
        headerView.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
        }
        footerView.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmore();
            }
        }, delayed);
        return this;
    }

    /** A failed load leaves "加载失败" in the footer for a second. */
    @Override
    public RefreshLayout finishLoadmore(boolean success) {
        finishLoadmore();
        if (!success) {
            footerView.setText("加载失败");
            footerView.setVisibility(VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (state == STATE_NONE) {
                        footerView.setVisibility(GONE);
                    }
                }
            }, 1000);
        }
        return this;
    }
}
