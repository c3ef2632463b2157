/*
 * Clips the image's drawing to a rounded rectangle the size of the view, worked out again on every
 * draw.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture has rounded corners (6dp), for house covers and photos.
 */
public class RoundImageView extends AppCompatImageView {
    public float cornerRadius;
    public final Path clipPath = new Path();
    public final RectF viewRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 6dp radius is converted to pixels once; at density 3 it comes to 18 pixels.
        cornerRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewRect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The path is rebuilt on every draw so it follows size changes, while viewRect and
        // clipPath are reused so onDraw allocates nothing.
        clipPath.addRoundRect(viewRect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // restore removes the clip, so later drawing on this canvas is not rounded.
        canvas.restore();
    }
}
