/*
 * Draws a fixed-length PIN-style field: a bordered box split into passwordLength cells, with one
 * filled dot per typed character in place of the text. A single text watcher forwards every change
 * to an optional delegate and reports the input as complete whenever it holds exactly
 * passwordLength characters.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

public class PasswordEditText extends AppCompatEditText {
    public TextChangeDelegate textWatcherDelegate;//输入事件委托
    public OnInputCompleteListener inputCompleteListener;//输入完成事件
    /**
     * One paint is shared by the border, dividers and dots, so each draw step sets its own colour,
     * width and style.
     */
    public Paint paint;
    public int passwordLength = 6;//密码位数
    public int borderColor = Color.parseColor("#BBBBBB");//密码框的颜色
    /**
     * borderWidth, cornerRadius, dividerWidth and dotRadius are used as raw pixels; nothing
     * converts them from dp.
     */
    public int borderWidth = 1;//密码框的宽度
    public int cornerRadius = 3;//密码框圆角
    public int dividerColor = Color.parseColor("#E8E8E8");
    public int dividerWidth = 1;//分割线宽度
    public int textColor = Color.parseColor("#333333");
    public int dotRadius = 10;//密码圆点半径
    //格子的宽度，自适应
    public int cellWidth;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        initAttrs(context, attrs);
        setupTextWatcher();
        // The cursor is hidden because the dots stand in for the visible text.
        setCursorVisible(false);//设置光标不可见
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

    }

    /**
     * 添加输入监听
     */
    private void setupTextWatcher() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcherDelegate != null)
                    textWatcherDelegate.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcherDelegate != null)
                    textWatcherDelegate.onTextChanged(s, start, before, count);
                // Fires on any change that leaves exactly passwordLength characters, so replacing
                // a character without changing the length reports again.
                if (s.toString().length() == passwordLength && inputCompleteListener != null)
                    inputCompleteListener.onInputComplete(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcherDelegate != null)
                    textWatcherDelegate.afterTextChanged(s);
            }
        });
    }

    /**
     * dp 转 px
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Cells share the width left after the dividers, rounded down: width 600, six cells and
        // 1px dividers give (600 - 5) / 6 = 99. super.onDraw is not called, so the typed text
        // itself is never painted.
        cellWidth = (getWidth() - (passwordLength - 1) * dividerWidth) / passwordLength;
        drawBorder(canvas);
        // Dividers reuse the STROKE style set by drawBorder, so the border has to be drawn before
        // them.
        drawDividers(canvas);
        drawDots(canvas);
    }

    private void drawBorder(Canvas canvas) {
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);

        RectF rect = new RectF(borderWidth, borderWidth, getWidth() - borderWidth,
                getHeight() - borderWidth);
        if (cornerRadius == 0) {
            canvas.drawRect(rect, paint);
        } else {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }

    private void drawDividers(Canvas canvas) {
        paint.setStrokeWidth(dividerWidth);
        paint.setColor(dividerColor);
        for (int i = 0; i < passwordLength - 1; i++) {
            // Divider i sits after i + 1 cells and i + 1 dividers, offset by the border; with the
            // numbers above the first is at x = 99 + 1 + 1 = 101.
            float x = (i + 1) * cellWidth + dividerWidth * (i + 1) + borderWidth;
            canvas.drawLine(x, borderWidth, x, getHeight() - borderWidth, paint);
        }
    }

    private void drawDots(Canvas canvas) {
        int length = getText().length();
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < length; i++) {
            int left = dividerWidth * i;
            // Each dot is centred in its cell: with cellWidth 99, dot 0 is at x = 0 + 0 + 49 + 1 =
            // 50, vertically centred, with a 10px radius.
            canvas.drawCircle((cellWidth * i) + left + cellWidth / 2 + borderWidth,
                    getHeight() / 2, dotRadius, paint);
        }
    }

    public void setOnTextInputListener(OnInputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public interface OnInputCompleteListener {
        public void onInputComplete(String result);
    }

    public interface TextChangeDelegate {
        void afterTextChanged(Editable s);

        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
