/*
 * Draws the whole control itself: a filled pill behind the selected segment, a rounded outline
 * around the full width, and centred captions, the selected one in the on-primary colour. The
 * captions are read once from the XML attribute. Every change to selectedIndex goes through
 * setSelectedIndex, which redraws. A tap notifies the listener only when the selection changes;
 * setSelectedIndex and page changes redraw the control but never notify.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.jiajiale.R;

/**
 * A row of segments (captions from app:segmentTexts, split at "|") of which one is selected,
 * filled in the theme colour (a gradient when setGradient(true)). A tap selects a segment and
 * tells the listener; a pager set with setViewPager keeps the selection on its current page.
 */
public class SegmentControlView extends View {
    /**
     * Stays empty when the attribute is missing, in which case nothing is drawn and taps are
     * ignored.
     */
    public String[] texts = new String[0];
    private int selectedIndex;
    public boolean gradient;
    public OnSegmentChangedListener listener;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index);
    }

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
        String captions = typedArray.getString(R.styleable.SegmentControlView_segmentTexts);
        typedArray.recycle();
        if (captions != null) {
            texts = captions.split("\\|");
        }
        float density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        // A one-dp outline; onDraw insets its rectangles by half this width so the stroke is not
        // cut off at the view's edge.
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
        invalidate();
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Goes through setSelectedIndex, so a page swipe moves the highlight without
                // calling OnSegmentChangedListener.
                setSelectedIndex(position);
            }
        });
        setSelectedIndex(viewPager.getCurrentItem());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (texts.length == 0) {
            return;
        }
        int primary = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        float inset = borderPaint.getStrokeWidth() / 2;
        float radius = getHeight() / 2f;
        float segmentWidth = (float) getWidth() / texts.length;
        // Example: width 300, three captions and selectedIndex 1 give segmentWidth 100, so the
        // fill spans 100 to 200, narrowed by the inset on each side.
        rect.set(segmentWidth * selectedIndex + inset, inset, segmentWidth * (selectedIndex + 1) - inset, getHeight() - inset);
        // A new gradient is made on each draw because it spans the selected segment, which moves;
        // when gradient is off, the shader is cleared and the plain colour fills the pill.
        fillPaint.setShader(gradient ? new LinearGradient(rect.left, 0, rect.right, 0, primary,
                ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), Shader.TileMode.CLAMP) : null);
        fillPaint.setColor(primary);
        canvas.drawRoundRect(rect, radius, radius, fillPaint);
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        // ascent is negative, so this centres the glyphs vertically; for example, height 40,
        // ascent -13 and descent 3 give baseline 25.
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
        for (int i = 0; i < texts.length; i++) {
            textPaint.setColor(i == selectedIndex ? ContextCompat.getColor(getContext(), R.color.helpers_text_on_primary) : primary);
            canvas.drawText(texts[i], segmentWidth * i + segmentWidth / 2, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && texts.length > 0) {
            // Example: width 300, three captions and a tap at x 250 give 250/300*3 = 2.5,
            // truncated to 2; the clamp keeps touches outside the view within 0 to 2.
            int index = Math.min(texts.length - 1, Math.max(0, (int) (event.getX() / getWidth() * texts.length)));
            if (index != selectedIndex) {
                setSelectedIndex(index);
                if (listener != null) {
                    listener.onSegmentChanged(index);
                }
            }
        }
        // Returning true claims the whole gesture, so the view goes on to receive the later
        // events, including ACTION_UP.
        return true;
    }
}
