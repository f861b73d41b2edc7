/*
 * ImageView that paints its drawable through a BitmapShader, clipped either to a centred circle or
 * to a rounded rectangle whose corners can be squared off one by one, with an optional circular
 * border. Setting an image converts the drawable to a bitmap with toBitmap. updateShader then
 * builds the shader and geometry from the current size, and updateShaderMatrix fits the bitmap to
 * that geometry. onSizeChanged rebuilds the corner rects and runs updateShader again. A non-zero
 * extra scale type replaces the ImageView scale type, and a non-zero aspect ratio makes the height
 * follow the width.
 */
package com.norsato.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.tormero.easycamera.beaytysnap.beautycam.R;

/**
 * 圆形ImageView，可设置圆角以及边框
 */
public class CircleImageView extends ImageView {

    /**
     * Values for extraScaleType. NONE uses the fitting in updateShaderMatrix. The others scale by
     * extraScale: ADJUST stays anchored at the top left, and each remaining value moves the bitmap
     * so its named corner meets the matching corner of the drawable area.
     */
    public static final int EXTRA_SCALE_NONE = 0;
    public static final int EXTRA_SCALE_ADJUST = 1;
    public static final int EXTRA_SCALE_TOP_RIGHT = 2;
    public static final int EXTRA_SCALE_BOTTOM_LEFT = 3;
    public static final int EXTRA_SCALE_BOTTOM_RIGHT = 4;


    // ==============================================================================================
    // Member
    // ==============================================================================================
    //缩放类型。额外增加几种类型以支持不同的缩放方式(这可能会覆盖ScaleType属性)
    private int extraScaleType;
    //缩放类型扩展为根据extraScale扩大图片
    private float extraScale;
    //圆角半径
    private int roundRadius;
    private static final int DEFAULT_ROUND_RADIUS = 2;
    //是否开启圆形模式
    private boolean circle;
    //边框宽度
    private int borderWidth;
    private static final int DEFAULT_BORDER_WIDTH = 0;
    //边框颜色
    private int borderColor;
    private static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    private final RectF drawableRect = new RectF();
    private final RectF viewBounds = new RectF();


    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();



    //圆角
    private boolean roundTopLeft;
    private boolean roundBottomLeft;
    private boolean roundTopRight;
    private boolean roundBottomRight;
    private RectF cornerTopLeft;
    private RectF cornerBottomLeft;
    private RectF cornerTopRight;
    private RectF cornerBottomRight;


    private static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    private static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;


    private Bitmap bitmap;
    private BitmapShader shader;
    private int bitmapHeight;
    private int bitmapWidth;

    private float borderRadius;
    private float circleRadius;


    //预设置宽高比
    private float aspectRatio;

    //圆角
    private RectF viewRect;

    private ColorFilter colorFilter;


    /**
     * Returns a BitmapDrawable's own bitmap, and otherwise renders the drawable into a new bitmap.
     * A ColorDrawable is rendered at 2x2 because the CLAMP shader repeats edge pixels, so a single
     * colour still fills any size. Non-positive intrinsic sizes make createBitmap throw
     * IllegalArgumentException; that, like running out of memory, yields null, and a null bitmap
     * makes onDraw paint nothing.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        //ColorDrawable需要特殊处理
        try {
            Bitmap bitmap;

            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                //未知大小视为2x2，该尺寸不会受到影响
                if (drawable instanceof ColorDrawable) {
                    bitmap = Bitmap.createBitmap(2, 2, DEFAULT_BITMAP_CONFIG);
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), DEFAULT_BITMAP_CONFIG);
                }
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

            return bitmap;
        } catch (OutOfMemoryError | IllegalArgumentException e) {
            return null;
        }

    }


    private void updateShaderMatrix() {
        float scale;
        float dx = 0, dy = 0;
        float srcHeight = drawableRect.height();
        float srcWidth = drawableRect.width();

        /*
         * 缩放为指定的大小
         */
        if (extraScaleType != EXTRA_SCALE_NONE) {
            shaderMatrix.reset();
            shaderMatrix.postScale(extraScale, extraScale);
            switch (extraScaleType) {
                case EXTRA_SCALE_TOP_RIGHT:
                    // Shifts the bitmap so its right edge lines up with the right edge of the
                    // drawable area. Example: width 100, a bitmap 50 wide and an extraScale of 3
                    // give a shift of 100 - 150 + 1 = -49.
                    shaderMatrix.postTranslate(srcWidth - bitmapWidth * extraScale + 1, 0);
                    break;
                case EXTRA_SCALE_BOTTOM_LEFT:
                    shaderMatrix.postTranslate(0, srcHeight - bitmapHeight * extraScale + 1);
                    break;
                case EXTRA_SCALE_BOTTOM_RIGHT:
                    shaderMatrix.postTranslate(srcWidth - bitmapWidth * extraScale + 1, srcHeight - bitmapHeight * extraScale + 1);
                    break;
            }
            shader.setLocalMatrix(shaderMatrix);
            return;
        }

        /*
         * 按宽高等比系数放大
         */
        //圆形情况下取小者，以适应最小白边
        if (circle) {
            float min = Math.min(srcWidth, srcHeight);
            srcWidth = min;
            srcHeight = min;
        }

        ScaleType scaleType = getScaleType();
        // Compares aspect ratios by cross-multiplying. A relatively wider bitmap is scaled to the
        // height and centred horizontally; otherwise it is scaled to the width and centred
        // vertically. Example: a 100x100 area and a 200x100 bitmap give a scale of 1 and a dx of
        // -50.
        if (bitmapWidth * srcHeight > srcWidth * bitmapHeight) {
            scale = srcHeight / bitmapHeight;
            dx = (srcWidth - bitmapWidth * scale) * 0.5f;
        } else {
            scale = srcWidth / bitmapWidth;
            dy = (srcHeight - bitmapHeight * scale) * 0.5f;
        }

        //借助FIT_START和FIT_END实现左上和右下的对其方式
        if (scaleType == ScaleType.FIT_START) {
            dx = 0;
            dy = 0;
        } else if (scaleType == ScaleType.FIT_END) {
            dx *= 2;
            dy *= 2;
        }
        // Adds back half the gap between the full drawable area and the fitted square, which is
        // non-zero only in circle mode.
        float x = dx + (drawableRect.width() - srcWidth) / 2;
        float y = dy + (drawableRect.height() - srcHeight) / 2;

        shaderMatrix.set(null);
        shaderMatrix.setScale(scale, scale);
        // Offsets are rounded to whole pixels and shifted by borderWidth, because drawableRect
        // starts inside the border.
        shaderMatrix.postTranslate((int) (x + 0.5f) + borderWidth, (int) (y + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so ImageView never paints the drawable itself, and
        // everything comes from bitmapPaint's shader.
        if (bitmap == null) {
            return;
        }

        if (circle) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, bitmapPaint);
        } else {
            if (viewRect != null) {
                canvas.drawRoundRect(viewRect, roundRadius, roundRadius, bitmapPaint);
            }
            // The rounded rect rounds all four corners; painting a roundRadius square over a
            // corner whose flag is false fills that corner back to a square.
            if (!roundTopLeft && cornerTopLeft != null) {
                canvas.drawRect(cornerTopLeft, bitmapPaint);
            }
            if (!roundTopRight && cornerTopRight != null) {
                canvas.drawRect(cornerTopRight, bitmapPaint);
            }
            if (!roundBottomLeft && cornerBottomLeft != null) {
                canvas.drawRect(cornerBottomLeft, bitmapPaint);
            }
            if (!roundBottomRight && cornerBottomRight != null) {
                canvas.drawRect(cornerBottomRight, bitmapPaint);
            }
        }
        // The border is drawn as a circle of borderRadius in both modes.
        if (borderWidth != 0) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // aspectRatio is width over height, and the height spec is ignored. Example: a width of
        // 300 with a ratio of 1.5 measures 300x200.
        if (aspectRatio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = Math.round((float) width / aspectRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewRect = new RectF(0, 0, w, h);
        // The corner squares are sized from the roundRadius current at this point, and they are
        // rebuilt only here.
        cornerTopLeft = new RectF(0, 0, roundRadius, roundRadius);
        cornerBottomLeft = new RectF(0, viewRect.bottom - roundRadius, roundRadius, viewRect.bottom);
        cornerTopRight = new RectF(viewRect.right - roundRadius, 0, viewRect.right, roundRadius);
        cornerBottomRight = new RectF(viewRect.right - roundRadius, viewRect.bottom - roundRadius, viewRect.right, viewRect.bottom);
        updateShader();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only true is rejected; false is accepted but not passed on to ImageView.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setBorderColor(int borderColor) {
        if (borderColor == this.borderColor) {
            return;
        }
        this.borderColor = borderColor;
        borderPaint.setColor(this.borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth == this.borderWidth) {
            return;
        }
        this.borderWidth = borderWidth;
        // Runs updateShader again because the border width changes drawableRect, both radii and
        // the shader offset.
        updateShader();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (cf == this.colorFilter) {
            return;
        }
        this.colorFilter = cf;
        bitmapPaint.setColorFilter(this.colorFilter);
        invalidate();
    }

    /**
     * 设置额外缩放类型，该属性会覆盖ImageView的ScaleType属性
     */
    public void setExtraScaleType(int extraScaleType) {
        // Stored only; it takes effect the next time updateShader runs.
        this.extraScaleType = extraScaleType;
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        // Before the view has a size, updateShader returns early, and onSizeChanged builds the
        // shader once the view does have a size.
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmap = toBitmap(getDrawable());
        updateShader();
    }


    public void setRoundRadius(int roundRadius) {
        // Stored without a redraw. The rounded rect uses it on the next draw, but the corner
        // squares keep their old size until the next size change.
        this.roundRadius = roundRadius;
    }

    // ==============================================================================================
    // 构造函数
    // ==============================================================================================

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by styleable index with these defaults: no border, a black border
        // colour, zero radius, rectangle mode, all four corners rounded, no extra scaling and an
        // extraScale of 1.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle,0);
        borderWidth = typedArray.getDimensionPixelSize(1, DEFAULT_BORDER_WIDTH);
        borderColor = typedArray.getColor(0, DEFAULT_BORDER_COLOR);
        roundRadius = typedArray.getDimensionPixelSize(12, 0);
        circle = typedArray.getBoolean(6, false);
        roundTopLeft = typedArray.getBoolean(8, true);
        roundBottomLeft = typedArray.getBoolean(7, true);
        roundTopRight = typedArray.getBoolean(11, true);
        roundBottomRight = typedArray.getBoolean(10, true);
        extraScaleType = typedArray.getInt(4, EXTRA_SCALE_NONE);
        extraScale = typedArray.getFloat(5, 1.0f);
        typedArray.recycle();
    }

    private void updateShader() {
        // Needs both a bitmap and a laid-out size. Until then it returns early, and it runs again
        // from onSizeChanged, setImageDrawable, setImageResource or setBorderWidth.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();

        viewBounds.set(0, 0, getWidth(), getHeight());
        // The stroke is centred on its radius, so taking half the border off the half-size keeps
        // it inside the view. Example: a 100x100 view with a 4 px border gives a borderRadius of
        // 48, a stroke spanning 46 to 50, a drawableRect of (4,4)-(96,96) and a circleRadius of
        // 46, so the image meets the inner edge of the stroke.
        borderRadius = Math.min((viewBounds.height() - borderWidth) / 2.0f,
                (viewBounds.width() - borderWidth) / 2.0f);


        drawableRect.set(borderWidth, borderWidth, viewBounds.width() - borderWidth, viewBounds.height() - borderWidth);
        circleRadius = Math.min(drawableRect.height() / 2.0f, drawableRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

}
