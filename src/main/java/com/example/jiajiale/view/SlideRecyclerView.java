/*
 * Lets the user drag a list item sideways to reveal a delete area on its right edge, settles the
 * item fully open or closed when the finger lifts, and reports taps on the item body or the delete
 * area to a listener. On ACTION_DOWN the touched child becomes the sliding view, and the width of
 * its view_item_delete child caps how far it may scroll. On ACTION_MOVE the item follows the
 * finger, clamped to that range. On ACTION_UP a Scroller animation is started, and computeScroll
 * advances it frame by frame, then moves menuState from its transitional value to its final one.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jiajiale.R;

/**
 * Any item layout used with this list must contain a child with id view_item_delete, whose
 * measured width becomes the slide distance.
 */
public class SlideRecyclerView extends RecyclerView {
    public String tag=SlideRecyclerView.class.getSimpleName();
    public VelocityTracker velocityTracker;
    public Scroller scroller;
    /**
     * Item currently being slid; it is replaced on ACTION_DOWN only while the menu is closed, so
     * an open item stays targeted until it is closed.
     */
    public View slidingView;
    public int downX=0;
    public int downY=0;
    public int lastX;
    public int lastY;
    /**
     * Largest horizontal scroll in pixels, equal to the delete view's width.
     */
    public int maxScrollX;
    public int pressedPosition;
    /**
     * Adapter position from the last ACTION_UP; a new press on the same item while its menu is not
     * closed is consumed so the menu stays as it is.
     */
    public int lastPressedPosition;
    //菜单状态：0 关闭，1 正在关闭，2 正在打开，3 打开
    public int menuState;
    public int scrollState;
    public int deleteWidth;
    public boolean isItemMoving;
    /**
     * Set when ACTION_UP starts a settle animation and cleared by computeScroll once the Scroller
     * finishes.
     */
    public boolean isSettling;
    public boolean isRlvScrolling;
    public boolean hasMoved;
    public SlideItemListener itemListener;

    private void init(){
        velocityTracker=VelocityTracker.obtain();
        scroller=new Scroller(getContext());
    }


    public SlideRecyclerView(Context context) {
        super(context);
        init();
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs during drawing; each call copies the Scroller's current offset to the sliding view and
     * invalidates again, so the animation continues until computeScrollOffset returns false.
     */
    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            slidingView.scrollTo(scroller.getCurrX(),scroller.getCurrY());
            invalidate();
        }else if(isSettling){
            isSettling=false;
            if(menuState==1){
                menuState=0;
            }
            if(menuState==2){
                menuState=3;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // True only on the change from idle to dragging, e.g. IDLE→DRAGGING gives true and
        // DRAGGING→SETTLING gives false, marking a vertical list scroll that blocks item sliding.
        isRlvScrolling=(state== RecyclerView.SCROLL_STATE_DRAGGING &&
                scrollState== RecyclerView.SCROLL_STATE_IDLE);
        scrollState=state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        velocityTracker.addMovement(e);
        int currentX; //相对于RV的Left
        int currentY; //相对于RV的Top
        int dx; //相对于上次x轴的位置偏移
        float xVelocity; //平移速度
        int motionX;
        int offsetX=16;
        int offsetY=16;
        int absDx;
        int absDy;
        int lastScrollX;
        int autoScrollX;
        float x;
        float y;
        switch (e.getAction()){
            //按下
            case MotionEvent.ACTION_DOWN:{
                hasMoved=false;
                isItemMoving=false;
                x = e.getX();
                y = e.getY();
                // Rounds to the nearest pixel, e.g. 12.6 becomes 13.
                downX=(int)(x+0.5f);
                downY=(int)(y+0.5f);
                //记录触摸的X坐标和Y坐标
                lastX = downX;
                lastY = downY;
                //通过当前按下的X坐标和Y坐标查找所点击的子View在RecyclerView中的位置
                View itemView=findChildViewUnder(downX,downY);
                if(itemView==null){
                    return false;
                }
                pressedPosition=getChildViewHolder(itemView).getAdapterPosition();
                if(menuState==0){
                    slidingView=itemView;
                    maxScrollX=deleteWidth=slidingView.findViewById(R.id.view_item_delete).getWidth();
                }else if(menuState==3 || menuState==2 || menuState==1){
                    // A press on a different item while a menu is open or moving animates the open
                    // item back to 0 and rejects the gesture.
                    if(lastPressedPosition==pressedPosition){
                        return true;
                    }
                    scroller.startScroll(slidingView.getScrollX(),0,0-slidingView.getScrollX(),0, 400);
                    invalidate();
                    menuState=0;
                    return false;
                }
                break;
            }
            //滑动
            case MotionEvent.ACTION_MOVE:{
                currentX=(int)(e.getX()+0.5f);
                currentY=(int)(e.getY()+0.5f);
                //此处坐标应该是在滑动前和滑动后的差值！否则会出现快速滑动bug
                dx=currentX-lastX;
                absDx=Math.abs(currentX-downX);
                absDy=Math.abs(currentY-downY);
                // Moving more than 16 px on either axis means the gesture is no longer a tap, so
                // ACTION_UP will not report a click.
                if(absDx>offsetX || absDy>offsetY){
                    hasMoved=true;
                }
                // Once set, this stays true for the rest of the gesture, because only ACTION_DOWN
                // clears it.
                if(absDx>absDy){
                    isItemMoving=true;
                }
                lastScrollX=slidingView.getScrollX();

                if(isItemMoving && !isRlvScrolling){
                    // Example: scrollX 50 and the finger moves 20 px left, so dx is -20 and the
                    // target is 70; with maxScrollX 60 the item is clamped to 60.
                    autoScrollX=lastScrollX-dx;
                    if(autoScrollX>=maxScrollX){
                        slidingView.scrollTo(maxScrollX,0);
                        //记录触摸的X坐标和Y坐标
                        lastX = (int) (e.getX() + 0.5f);
                        lastY = (int) (e.getY() + 0.5f);
                        return true;
                    }
                    if(autoScrollX<=0){
                        slidingView.scrollTo(0,0);
                        //记录触摸的X坐标和Y坐标
                        lastX = (int) (e.getX() + 0.5f);
                        lastY = (int) (e.getY() + 0.5f);
                        return true;
                    }
                    //鼠标移动方向向右⬅️dx为负
                    slidingView.scrollBy(-dx, 0);

                    //记录触摸的X坐标和Y坐标
                    lastX = (int) (e.getX() + 0.5f);
                    lastY = (int) (e.getY() + 0.5f);
                    //如果手指抬起，不应该让滑动事件来处理
                    return true;
                }
                break;
            }
            //抬起手指
            case MotionEvent.ACTION_UP:{
                lastPressedPosition=pressedPosition;
                if(isRlvScrolling){
                    return super.onTouchEvent(e);
                }

                // A unit of 1000 gives velocity in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                xVelocity=velocityTracker.getXVelocity();
                //如果还在滑动中需要滑动到的坐标
                int stopToX = 0;
                int stopStartX=slidingView.getScrollX();
                // A fling faster than 100 px/s decides by direction alone: leftward opens and
                // rightward closes. A slower release decides by position instead, e.g. maxScrollX
                // 200 and scrollX 120 is at least half, so the item scrolls a further 80 to open.
                if(Math.abs(xVelocity)>100){
                    if(xVelocity<=-100){
                        stopToX=maxScrollX-stopStartX;
                        menuState=2;
                    }else if(xVelocity>100){
                        stopToX=-stopStartX;
                        menuState=1;
                    }
                }else{
                    if(stopStartX>=maxScrollX/2){
                        stopToX=maxScrollX-stopStartX;
                        menuState=2;
                    }else if(stopStartX>=maxScrollX/2){
                        stopToX=0;
                    }else {
                        stopToX=-stopStartX;
                        menuState=1;
                    }
                }
                // The Scroller only computes offsets, so the view keeps its release position until
                // computeScroll applies them.
                scroller.startScroll(stopStartX,0,stopToX,0, 400);
                isSettling=true;
                //invalidate()会调用drawChild()；然后drawChild()会调用computeScroll()
                invalidate();
                velocityTracker.clear();
                motionX = (int) (e.getX() + 0.5f);

                // The scroll position read here is still the position at release, because the
                // animation has not run yet.
                if(itemListener!=null&&hasMoved==false){
                    if (slidingView.getScrollX() == 0) {
                        itemListener.onItemClick(slidingView, pressedPosition);
                    } else if(maxScrollX==slidingView.getScrollX()){
                        // Example: list width 1080 and delete width 200 make x below 880 an item
                        // click, and x from 880 to 1080 a delete click, after which the item
                        // animates closed.
                        if(motionX>=0 && motionX<getWidth()-maxScrollX){
                            itemListener.onItemClick(slidingView, pressedPosition);
                        }else if(motionX>=getWidth()-deleteWidth && motionX<=getWidth()){
                            itemListener.onDeleteClick(slidingView, pressedPosition);

                            scroller.startScroll(slidingView.getScrollX(),0,0-slidingView.getScrollX(),0, 400);
                            invalidate();
                            menuState=0;
                        }
                    }
                }
                break;
            }
        }
        // Events not consumed above still reach the normal RecyclerView handling, which provides
        // vertical list scrolling.
        return super.onTouchEvent(e);
    }

    public void setOnItemClickListener(SlideItemListener itemListener){
        this.itemListener=itemListener;
    }

    /**
     * Receives the item view and its adapter position for a tap on the item body or on the
     * revealed delete area.
     */
    public interface SlideItemListener{
        void onItemClick(View itemView,int pos);
        void onDeleteClick(View itemDeleteView,int pos);
    }
}
