/*
 * Draws a column of 27 index letters, each in an equal slice of the view's height, and turns
 * touches into letter choices. onTouchEvent maps the touch y to a slice, stores it in chosen and
 * calls invalidate, so onDraw paints that letter in the accent color. The listener and the
 * floating text view are both optional, and they are told only when the slice changes. Lifting or
 * cancelling the touch clears the choice and hides the text view.
 */
package com.example.jiajiale.banksort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.jiajiale.R;

/**
 * The letter index beside a sorted list: A to Z and "#" from top to bottom. Touching or sliding
 * over a letter reports it to the listener and shows it large in the text view set with
 * setTextView until the finger lifts.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    public OnTouchingLetterChangedListener listener;
    public TextView textView;
    /**
     * -1 means no letter is held; onDraw then paints every letter in the light color.
     */
    public int chosen = -1;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTouchingLetterChangedListener {
        void onLetterChanged(String s);
    }

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The size is 12 scaled pixels, so the letters follow the user's font size setting;
        // centered alignment makes the x passed to drawText the middle of each letter.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == chosen ? R.color.colorAccent : R.color.helpers_text_light));
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline to center the glyph in its row; with rowHeight 20, row 0's text centers at
            // y 10.
            canvas.drawText(LETTERS[i], getWidth() / 2f, rowHeight * i + rowHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, height 540 and y 100 give 100 / 540 * 27 = 5.0, index 5, letter F; y at or
        // below the bottom edge gives 27 or more, which the range check rejects.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
            if (textView != null) {
                textView.setText(LETTERS[index]);
                textView.setVisibility(View.VISIBLE);
            }
        }
        invalidate();
        // Returning true for ACTION_DOWN is what makes this view receive the moves and the lift
        // that follow.
        return true;
    }
}
