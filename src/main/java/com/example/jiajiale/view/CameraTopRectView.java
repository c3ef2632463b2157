/*
 * Draws an overlay sized to the whole display. The area outside a centered frame is dimmed, a
 * prompt sits just above the frame, and corner marks outline it. All frame geometry and the text
 * baseline are computed once in the constructor from the display size, and the getters return
 * those fixed bounds. The context must be an Activity, since the constructor casts it to reach the
 * WindowManager.
 */
package com.example.jiajiale.view;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

public class CameraTopRectView extends View {
    //屏幕宽度和高度
    public int screenWidth;
    public int screenHeight;
    //绘制的取景框尺寸
    public int viewWidth;
    public int viewHeight;
    public int frameWidth;
    public int rectHeight;
    public int rectTop, rectLeft;
    public int unusedSize;

    public Paint textPaint;
    // 文字距离边线
    public static final int line = 10;

    public int getRectRight() {
        return rectRight;
    }

    public int rectRight;
    // 取景框距离父布局边缘取值
    public static final int OFFSET = 10;
    // 提示文字
    public static final String text = "请将身份证放入到方框中";
    // 取景框边框
    public Paint linePaint;
    public int rectBottom;
    public int cornerLength;
    // 线宽
    public static final int strokeWidth = 5;
    public static final int margin = 50;
    public static final int cornerMargin = 66;

    public CameraTopRectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Activity activity = (Activity) context;
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);

        // Sizes come from the display, not from the view's laid-out size, so the overlay lines up
        // only when the view fills the screen.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        viewWidth = screenWidth;      //绘制的宽度为屏幕宽度
        viewHeight = screenHeight;    //绘制的高度为屏幕高度

        // 左右两边各留出OFFSET dp
        frameWidth = screenWidth - AppUtils.dp2px(activity, OFFSET + OFFSET);
        // As an example, take a 1080 x 1920 display where 20 dp comes to 60 px. The frame is then
        // 1020 x 640, with left 30, right 1050, top 640, bottom 1280 and corner marks 135 px long.
        rectHeight = screenHeight / 3;

        rectTop = (viewHeight - rectHeight) / 2;
        rectLeft = (viewWidth - frameWidth) / 2;
        rectRight = rectLeft + frameWidth;
        rectBottom = rectTop + rectHeight;
        // 取1/8宽度
        cornerLength = screenWidth / 8;
        linePaint = new Paint();
        linePaint.setAntiAlias(true); // 抗锯齿
        linePaint.setColor(Color.rgb(221, 66, 47));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAlpha(255); // 不透明度为1


        textPaint = new Paint();
        textPaint.setAntiAlias(true); // 抗锯齿
        // This replaces the paint made two lines up, so anti-aliasing comes from the constructor
        // flag.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(35);
        // Band for the prompt, from 80 px to 10 px above the frame's top edge.
        textRect = new Rect(rectLeft, rectTop - 80, rectRight, rectTop - line);
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Centers the text vertically in the band. With a 70 px band, fm.top -33 and fm.bottom 9,
        // the text is 42 tall and leaves 14 above, so the baseline is top + 14 + 33 = top + 47.
        int baseline = textRect.top + (textRect.bottom - textRect.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        // With center alignment the x given to drawText is the middle of the text, which is why
        // onDraw passes the band's centerX.
        textPaint.setTextAlign(Paint.Align.CENTER);
        this.textBaseline = baseline;

    }

    public int textBaseline;
    public Rect textRect;

    public int getRectBottom() {
        return rectBottom;
    }

    public int getRectLeft() {
        return rectLeft;
    }

    public int getRectTop() {
        return rectTop;
    }


    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 把字背景覆盖
        textPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(textRect, textPaint);
        // 下半块
        textPaint.setColor(0xA0000000);
        textRect = new Rect(0,
                viewHeight / 2 + rectHeight / 2,
                viewWidth,
                viewHeight);
        canvas.drawRect(textRect, textPaint);

        // 上半块
        textRect = new Rect(0,
                0,
                viewWidth,
                viewHeight / 2 - rectHeight / 2);
        canvas.drawRect(textRect, textPaint);

        // 左边条
        textRect = new Rect(0,
                viewHeight / 2 - rectHeight / 2,
                (viewWidth - frameWidth) / 2,
                viewHeight / 2 + rectHeight / 2);
        canvas.drawRect(textRect, textPaint);
        // 右边条
        textRect = new Rect(viewWidth - (viewWidth - frameWidth) / 2,
                viewHeight / 2 - rectHeight / 2,
                viewWidth,
                viewHeight / 2 + rectHeight / 2);
        canvas.drawRect(textRect, textPaint);


        //画提示文字
        textRect = new Rect(rectLeft, rectTop - 80, rectRight, rectTop - line);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, textRect.centerX(), textBaseline, textPaint);

        // 四个角
        // cornerLength长度的线 从 x,y 开始
        // 上方两个角
        canvas.drawLine(rectLeft, rectTop, rectLeft + cornerLength, rectTop, linePaint);
        canvas.drawLine(rectRight - cornerLength, rectTop, rectRight, rectTop, linePaint);
        canvas.drawLine(rectLeft, rectTop, rectLeft, rectTop + cornerLength, linePaint);
        canvas.drawLine(rectRight, rectTop, rectRight, rectTop + cornerLength, linePaint);
        // 下方两个角
        canvas.drawLine(rectLeft, rectBottom, rectLeft + cornerLength, rectBottom, linePaint);
        canvas.drawLine(rectRight - cornerLength, rectBottom, rectRight, rectBottom, linePaint);
        canvas.drawLine(rectLeft, rectBottom - cornerLength, rectLeft, rectBottom, linePaint);
        canvas.drawLine(rectRight, rectBottom - cornerLength, rectRight, rectBottom, linePaint);

    }
}
