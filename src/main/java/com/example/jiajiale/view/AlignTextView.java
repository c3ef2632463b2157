/*
 * Draws a TextView's text as at most two lines. When the layout has two or more lines, onDraw
 * skips the normal drawing and calls drawAlignedText. That method cuts the first line with
 * findLineBreak where its measured width reaches the view width, then shortens the rest with
 * ellipsize so it ends in "...". All measuring uses StaticLayout.getDesiredWidth with the view's
 * own paint, so the text color and state are copied onto that paint first.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 多行时只绘制两行，第二行超出宽度的部分用省略号代替
 */
public class AlignTextView extends AppCompatTextView {
    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context,
                         AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawAlignedText(int width,
                                CharSequence text,
                                int lineSpacingExtra,
                                Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // 得到内容的宽度
        float textWidth = StaticLayout.getDesiredWidth(text, paint);
        int length = text.length();
        // The first baseline sits one text size below the top edge, and every line starts at x 0.
        float y = paint.getTextSize();
        // 内容是一行
        if (textWidth < width) {
            // 画内容
            canvas.drawText(text, 0, length, 0.0F, y, paint);
        } else {
            // 内容不是一行的
            // 找到第一个换行的位置
            CharSequence line = findLineBreak(width, text, paint);
            // 获取字符个数
            int breakPoint = line.length();
            // 画切割后的内容
            canvas.drawText(line, 0, breakPoint, 0.0F, y, paint);
            // 剩下的内容放到第二行
            if (breakPoint < length) {
                line = text.subSequence(breakPoint, length);
                // 超出宽度的部分用省略号代替
                CharSequence endline = ellipsize(width, line, paint);
                // From onDraw this value is a full line height, not an extra gap, so the second
                // baseline lands one line below the first.
                y += lineSpacingExtra;
                // 绘画第二行
                canvas.drawText(endline, 0, endline.length(), 0.0F, y, paint);
            }
        }
    }

    /**
     * Grows a prefix one character at a time and stops at the first prefix whose width reaches the
     * limit. If the overshoot is under the width of its last character, that character is dropped:
     * with width 100, a 10-character prefix of 104 and a last character 12 wide, the overshoot 4
     * is under 12, so 9 characters return.
     */
    public CharSequence findLineBreak(int width,
                                      CharSequence text,
                                      TextPaint paint) {
        // 获取字符个数
        int length = text.length();
        CharSequence line = null;
        // 逐个增加字符，找到达到宽度的位置
        for (int i = 0; i < length; ++i) {
            line = text.subSequence(0, i);
            // 获取内容长度
            float size = StaticLayout.getDesiredWidth(line, paint);
            // 大于宽度的时候
            if (size >= width) {
                // 获取最后一个字符
                CharSequence nextLine = text.subSequence(i - 1, i);
                // 得到最后一个字符的长度
                float nextSize = StaticLayout.getDesiredWidth(nextLine, paint);
                // 得到差值
                float diff = size - width;
                if (diff < nextSize) {
                    // 删除至i - 1
                    line = text.subSequence(0, i - 1);
                }
                break;
            }
        }
        // If no prefix of up to length - 1 characters reaches the width, the result is that last
        // prefix: all but the final character.
        return line;
    }

    /**
     * Returns the longest prefix that leaves room for the dots, plus "...". With width 100 and
     * dots 15 wide, an 8-character prefix of 88 gives 103, over 100, so 7 characters and "..."
     * come back. When no prefix overflows, the text is returned without dots.
     */
    public CharSequence ellipsize(int width, CharSequence text, TextPaint paint) {
        // 获取字符长度
        int max = text.length();
        // 省略号 ...
        String clipText = "...";
        // 省略号的宽度
        float clipWidth = StaticLayout.getDesiredWidth(clipText, paint);
        for (int i = 0; i < max; ++i) {
            float size = StaticLayout.getDesiredWidth(text.subSequence(0, i), paint);
            // 加上省略号后超出宽度
            if (size + clipWidth > width) {
                // 加3个点
                return text.subSequence(0, i - 1) + clipText;
            }
        }
        return text;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        // 少于两行
        if (layout.getLineCount() < 2) {
            super.onDraw(canvas);
        } else {
            TextPaint paint = getPaint();
            // 字体信息
            Paint.FontMetrics fm = paint.getFontMetrics();
            int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
            // Line height from the font metrics, scaled like the layout's own spacing: ascent -30
            // and descent 8 give 38, and a multiplier of 1.2 plus 4 gives 49.6, truncated to 49.
            textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
            // 实现对齐
            drawAlignedText(this.getMeasuredWidth(), getText(), textHeight, canvas);
        }
    }
}
