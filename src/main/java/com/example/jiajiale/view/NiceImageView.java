/*
 * Paints its drawable clipped to a circle, a rounded rectangle or an oval with an optional
 * outline, replacing the normal ImageView drawing. Shape, border and radii come from XML
 * attributes or from chainable setters that repaint. Measuring fixes the circle's size and radius,
 * a size change fixes the rect for the other shapes, and each draw turns the drawable into a
 * centre-cropped bitmap shader, fills the shape with it and strokes the border over it.
 */
package com.example.jiajiale.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.example.jiajiale.R;

public class NiceImageView extends AppCompatImageView {
    /**
     * Values accepted for shapeType; setShapeType turns anything else into SHAPE_OVAL, and onDraw
     * treats any value but the first two as oval.
     */
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_ROUND_RECT = 1;
    public static final int SHAPE_OVAL = 2;
    public int shapeType;
    public float borderWidth; // 边框宽度
    public int borderColor; // 边框颜色
    public float cornerRadius; // 四个角的round
    public float topLeftRadius; // 左上圆角
    public float topRightRadius; // 右上圆角
    public float bottomLeftRadius; // 左下圆角
    public float bottomRightRadius; // 右下圆角

    /**
     * bitmapPaint fills the shape with the shader; borderPaint strokes the outline and gets its
     * colour and width on each draw.
     */
    public Paint bitmapPaint;
    public Paint borderPaint;
    public BitmapShader shader;
    public Matrix shaderMatrix;

    // For drawing circle shape.
    public float radius;
    /**
     * This and radius are set only by onMeasure while the shape is a circle; radius is half the
     * side less half the border width.
     */
    public int viewSize;

    // For drawing round rect shape.
    public Path path;
    public RectF viewRect;

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // get attribute
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView, defStyleAttr,
                0);
        // getDimension returns pixels, so the border and radii read here are px while the setters
        // take dp; defaults are an oval shape, no border, a 10dp shared corner radius and zero
        // per-corner radii.
        shapeType = typedArray.getInt(7, SHAPE_OVAL);
        borderColor = typedArray.getColor(0, 0);
        borderWidth = typedArray.getDimension(1, 0);
        cornerRadius = typedArray.getDimension(2, dp2px(10));
        topLeftRadius = typedArray.getDimension(4, 0);
        bottomLeftRadius = typedArray.getDimension(3, 0);
        topRightRadius = typedArray.getDimension(6, 0);
        bottomRightRadius = typedArray.getDimension(5, 0);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        path = new Path();
        shaderMatrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 根据可视窗口大小更新绘制路径
     */
    private void updatePath() {
        path.reset();
        // Per-corner radii are used only when at least one of the four is non-zero; then
        // cornerRadius is ignored and any corner left at zero stays square.
        if (topLeftRadius == 0 && bottomLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0) {
            path.addRoundRect(viewRect, new float[]{
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius
            }, Path.Direction.CW);
        } else {
            path.addRoundRect(viewRect, new float[]{
                    topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius
            }, Path.Direction.CW);
        }
    }

    /**
     * Rebuilds the shader from the current drawable on every draw, scaling it so it covers the
     * target size and centring the overflow.
     */
    private void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        // 基于对应图片创建shader
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        float scale = 1.0f;
        if (shapeType == SHAPE_CIRCLE) {
            // 缩放
            int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The shorter bitmap side is scaled to viewSize and the longer side centred: a 200x100
            // bitmap in a 50px circle gives scale 0.5, dx (100 - 50) / 2 = 25 and dy 0.
            scale = viewSize * 1.0f / minSize;
            // shader的变换矩阵，默认内容铺满控件
            float dx = (bitmap.getWidth() * scale - viewSize) / 2;
            float dy = (bitmap.getHeight() * scale - viewSize) / 2;
            shaderMatrix.setTranslate(-dx, -dy);
        } else if (shapeType == SHAPE_ROUND_RECT || shapeType == SHAPE_OVAL) {
            // When the bitmap already matches the view size, scale stays 1 and the translation is
            // left as it was.
            if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                //针对新图的缩放适应矩阵
                scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                float dx = (bitmap.getWidth() * scale - getWidth()) / 2;
                float dy = (bitmap.getHeight() * scale - getHeight()) / 2;
                shaderMatrix.setTranslate(-dx, -dy);
            }
        }
        // preScale multiplies after the translation, so points are scaled first and then shifted
        // by -dx, -dy, the order the sums above assume.
        shaderMatrix.preScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);   // 设置着色器
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Drawable转换成Bitmap
     *
     * @param drawable Drawable对象
     * @return Bitmap对象
     */
    private Bitmap drawableToBitmap(final Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap. Any other drawable is rasterised at its
        // intrinsic size, or at the view size when it has none.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * This and the radius setters below take dp, convert it to whole pixels, and repaint only when
     * the stored value changes; returning this lets calls be chained.
     */
    public NiceImageView setBorderWidth(int dps) {
        int pxVal = dp2px(dps);
        if (borderWidth != pxVal) {
            borderWidth = pxVal;
            invalidate();
        }
        return this;
    }

    public NiceImageView setBorderColor(int color) {
        if (borderColor != color) {
            borderColor = color;
            invalidate();
        }
        return this;
    }

    public NiceImageView setCornerRadius(int dps) {
        int pxVal = dp2px(dps);
        if (cornerRadius != pxVal) {
            cornerRadius = pxVal;
            invalidate();
        }
        return this;
    }

    public NiceImageView setTopLeftRadius(int dps) {
        int pxVal = dp2px(dps);
        if (topLeftRadius != pxVal) {
            topLeftRadius = pxVal;
            invalidate();
        }
        return this;
    }

    public NiceImageView setBottomLeftRadius(int dps) {
        int pxVal = dp2px(dps);
        if (bottomLeftRadius != pxVal) {
            bottomLeftRadius = pxVal;
            invalidate();
        }
        return this;
    }

    public NiceImageView setTopRightRadius(int dps) {
        int pxVal = dp2px(dps);
        if (topRightRadius != pxVal) {
            topRightRadius = pxVal;
            invalidate();
        }
        return this;
    }

    public NiceImageView setBottomRightRadius(int dps) {
        int pxVal = dp2px(dps);
        if (bottomRightRadius != pxVal) {
            bottomRightRadius = pxVal;
            invalidate();
        }
        return this;
    }

    /**
     * Unknown values fall back to oval. A relayout is requested because only the circle forces a
     * square size; viewRect is rebuilt here from the current size and again in onSizeChanged.
     */
    public NiceImageView setShapeType(int shapeType) {
        if (this.shapeType != shapeType) {
            this.shapeType = shapeType;
            if (shapeType != SHAPE_ROUND_RECT && shapeType != SHAPE_CIRCLE && shapeType != SHAPE_OVAL) {
                this.shapeType = SHAPE_OVAL;
            }
            if (this.shapeType != SHAPE_CIRCLE) {
                viewRect = new RectF(borderWidth / 2, borderWidth / 2,
                        getWidth() - borderWidth / 2, getHeight() - borderWidth / 2);
            }
            requestLayout();
        }
        return this;
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        // The border paint is refreshed from the fields on each draw, so setter changes show on
        // the next frame; super.onDraw is never called, so without a drawable nothing is painted.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
        if (getDrawable() == null) {
            return;
        }
        updateShader();
        if (shapeType == SHAPE_ROUND_RECT) {
            //方形绘制
            updatePath();
            // The image is filled first and the border stroked on top along the same path, so the
            // stroke's inner half overlaps the image edge.
            canvas.drawPath(path, bitmapPaint);
            canvas.drawPath(path, borderPaint);
        } else if (shapeType == SHAPE_CIRCLE) {
            //圆形绘制
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, bitmapPaint);
            // Both circles share the centre radius + borderWidth / 2, which is half the square
            // side: side 100 with a 4px border gives radius 48 and centre 50.
            canvas.drawCircle(radius + borderWidth / 2, radius + borderWidth / 2, radius, borderPaint);
        } else {
            //椭圆绘制
            canvas.drawOval(viewRect, bitmapPaint);    // 用bitmapPaint画出的图像除去圆角区域就是背景色
            canvas.drawOval(viewRect, borderPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (shapeType == SHAPE_CIRCLE) {
            // The square uses the smaller of the two spec sizes, not the sizes measured by super;
            // minSize / 2 is integer division, so a 101px side gives 50 minus half the border.
            int minSize = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
            viewSize = minSize;
            radius = minSize / 2 - borderWidth / 2;
            setMeasuredDimension(minSize, minSize);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (shapeType == SHAPE_ROUND_RECT || shapeType == SHAPE_OVAL) {
            // The stroke is centred on the rect's edge, so insetting by half the border keeps it
            // inside the view: a 100x80 view with a 4px border gives (2, 2, 98, 78).
            viewRect = new RectF(borderWidth / 2, borderWidth / 2,
                    w - borderWidth / 2, h - borderWidth / 2);
        }
    }
}
