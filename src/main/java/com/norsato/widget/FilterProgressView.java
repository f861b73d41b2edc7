/*
 * Image view that either shows an icon for its style or, in progress style, draws a filled circle,
 * a full ring and a progress arc starting at 12 o'clock. Colours, ring size and stroke width come
 * from XML attributes read in initAttributes, and the drawing rectangles come from onSizeChanged.
 * setStyle picks the icon. setProgress switches to progress style, stores only increasing values
 * and limits how often the view redraws. resetProgress sets the value back to zero without
 * redrawing.
 */
package com.norsato.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renvozo.library.h.c.ScreenDensityHelper;
import com.tormero.easycamera.beaytysnap.beautycam.R;

@SuppressLint("AppCompatCustomView")
public class FilterProgressView extends ImageView {

    public static final int STYLE_DOWNLOAD = 0;
    public static final int STYLE_PROGRESS = 1;
    public static final int STYLE_HOT = 2;
    public static final int STYLE_VIP = 3;
    public static final int STYLE_EXTRA = 4;


    @interface ProgressStyle {

    }

    public FilterProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // In the layout editor no attributes are read and no paint is made; progressStyle stays 0,
        // the download style, so onDraw takes the plain image path.
        if (isInEditMode()) return;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterProgressView);
        // Attributes are read by raw index into the styleable array, so the order of the
        // attributes decides which field receives which value.
        fillColor = typedArray.getColor(3, 0xFFFF0000);
        progressColor = typedArray.getColor(1, Color.WHITE);
        strokeColor = typedArray.getColor(0, Color.DKGRAY);
        ringInset = typedArray.getDimensionPixelSize(2, 0);
        // The stroke defaults to 1 dp; it sets the width of both the ring and the arc.
        strokeWidth = typedArray.getDimensionPixelSize(4, ScreenDensityHelper.dip2px(1.0f));

        paint = new Paint();
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        typedArray.recycle();
    }

    private RectF arcRect;

    private int progress = 0;
    private int fillColor;
    private int ringInset = 0;
    private int progressColor;
    private Paint paint;
    private int strokeColor;

    private long lastInvalidateTime = 0;
    private int strokeWidth = 0;
    private RectF ovalRect;

    @ProgressStyle
    private int progressStyle;

    public
    @ProgressStyle
    int getProgressStyle() {
        return progressStyle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every style but STYLE_PROGRESS draws only the image set by setStyle.
        if (progressStyle != STYLE_PROGRESS) {
            super.onDraw(canvas);
            return;
        }
        {
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawOval(ovalRect, paint);
        }

        {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            // An angle of -90 is the top of the circle; this full ring is the track the progress
            // arc covers.
            canvas.drawArc(arcRect, -90, 360, false, paint);
        }

        // Progress is a percentage: 25 gives a 90 degree sweep clockwise from the top, and values
        // above 100 sweep past a full circle.
        final float sweep = ((float) progress / 100) * 360;
        paint.setColor(progressColor);
        canvas.drawArc(arcRect, -90, sweep, false, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A box of side ringInset centred in the view; for a 100 by 100 view with ringInset 80 it
        // spans 10 to 90. With the default inset 0 it shrinks to a point at the centre.
        arcRect = new RectF((w - ringInset) / 2, (h - ringInset) / 2,
                (w + ringInset) / 2, (h + ringInset) / 2);

        ovalRect = new RectF(0, 0, w, h);
    }

    public void setStyle(@ProgressStyle int style) {
        progressStyle = style;
        // STYLE_PROGRESS keeps the current image. STYLE_VIP, STYLE_EXTRA and any other value all
        // show the VIP icon.
        if (progressStyle == STYLE_DOWNLOAD) {
            setImageResource(com.niuniu.beautycam.R.drawable.filter_group_download);
        } else if (progressStyle == STYLE_HOT) {
            setImageResource(com.niuniu.beautycam.R.drawable.filter_group_hot);
        } else if (progressStyle != STYLE_PROGRESS) {
            setImageResource(com.niuniu.beautycam.R.drawable.ic_vip_circle);
        }
    }

    public void setProgress(int progress) {
        progressStyle = STYLE_PROGRESS;
        final long time = System.currentTimeMillis();

        // Only increases are stored, so a lower non-zero value is ignored.
        if (progress > this.progress) {
            this.progress = progress;

            // At most one redraw per 10 ms. A value stored during that gap shows at the next
            // redraw.
            if (time - lastInvalidateTime > 10) {
                lastInvalidateTime = time;
                invalidate();
            }
        } else if (progress == 0) {
            invalidate();
            lastInvalidateTime = time;
        }
    }

    public void resetProgress() {
        // No redraw is requested; the arc changes at the next draw.
        progress = 0;
    }
}
