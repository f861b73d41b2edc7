/*
 * Draws a circular loading indicator made of a stroked ring, a centred percentage label and a
 * clockwise arc whose sweep follows the progress. setProgress and reset change the progress field
 * while holding the handler's lock, then post a message to a ProgressHandler bound to the main
 * looper. That handler redraws the view, and on completion it also hides the view and calls the
 * LoadCompleteListener. The ring radius starts from a dp constant, and onSizeChanged replaces it
 * with a value derived from the view width.
 */
package com.norsato.video;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.display.DensityUtil;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class LoadingProgressView extends View {
    private Paint circlePaint = null;
    private Paint bgPaint = null;
    private Paint arcPaint = null;
    private Paint textPaint = null;
    /**
     * Package-private so that ProgressHandler can read it and call finish when loading completes.
     */
    LoadCompleteListener loadCompleteListener = null;
    private float strokeWidth = 0f;
    /**
     * Set from RADIUS_DP at construction, then overwritten in onSizeChanged with half the width
     * minus the stroke width; for example, a 120 px width and a 6 px stroke give 54 px.
     */
    private float radius = 0f;
    private float smallRadius = 0f;
    private Bitmap bitmap = null;
    private RectF arcBounds = null;
    /**
     * Kept in 0..100 by setProgress and read by onDraw for both the label and the arc sweep.
     */
    private int progress = 0;
    private float extraSpace = 0f;
    private static final float STROKE_WIDTH_DP = 2f;
    private static final float RADIUS_DP = 28.5f;
    private static final float SMALL_RADIUS_DP = 20f;
    private Rect textBounds = new Rect();
    private String label = null;
    private Paint.FontMetrics fontMetrics;
    private static final int MAX_PROGRESS = 100;
    private static final int START_ANGLE = -90;
    /**
     * These are message codes for the handler; ProgressHandler tests what against the literal 1,
     * so STATE_DONE must keep that value.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DONE = 1;

    private float paddingTop = 0;
    private float paddingLeft = 0;
    private float paddingRight = 0;
    private float paddingBottom = 0;
    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context, attrs);
    }

    private Rect clipBounds = null;
    private void initPaints(Context context, AttributeSet attrs) {
        strokeWidth = DensityUtil.dpToPx(context, STROKE_WIDTH_DP);
        radius = DensityUtil.dpToPx(context, RADIUS_DP);
        smallRadius = DensityUtil.dpToPx(context, SMALL_RADIUS_DP);
        setFocusable(false);
        setClickable(false);
        setFocusableInTouchMode(false);

        // Padding is read once here, so later padding changes do not move the drawn centre.
        paddingTop = getPaddingTop();
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setFilterBitmap(true);
        circlePaint.setARGB(0xff, 0xea, 0xe9, 0xe9);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);

        circlePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingProgressView);
            // Index 0 is the first attribute of the LoadingProgressView styleable, and the default
            // matches the ARGB value set above.
            int circleColor = a.getColor(0, 0xffeae9e9);
            circlePaint.setColor(circleColor);
            a.recycle();
        }

        bgPaint = new Paint();

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(getResources().getColor(com.intuit.sdp.R.dimen._504sdp));
        arcPaint.setAntiAlias(true);
        arcPaint.setFilterBitmap(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Unlike the completion path, this posts the idle code, so the view stays visible and is only
     * redrawn at 0%.
     */
    public void reset() {
        progress = 0;
        if (handler != null) {
            synchronized (handler) {
                handler.obtainMessage(STATE_IDLE).sendToTarget();
            }
        }
    }

    /**
     * onDraw reads fontMetrics, which only this method assigns, so it has to run before the view
     * is first drawn.
     */
    public void setTextStyle(int color, float textSize) {
        Context context = this.getContext();
        float scaleSize = textSize;
        if (context != null) {
            // The paint size is half of textSize, converted through DensityUtil.dpToPx.
            scaleSize = 1.0f * DensityUtil.dpToPx(context, textSize / 2);
        }
        if (textPaint != null) {
            textPaint.setColor(color);
            textPaint.setTextSize(scaleSize);
            fontMetrics = textPaint.getFontMetrics();
        }
    }

    /**
     * Values below 0 clamp to 0 and redraw. Only values above 100 count as completion: 150 clamps
     * to 100, the stored progress is reset to 0 and code 1 is posted, which hides the view.
     * Exactly 100 stays visible and shows "100%".
     */
    public void setProgress(int progress) {
        if (handler != null) {
            synchronized (handler) {
                int action = STATE_IDLE;
                if (progress < 0) {
                    progress = 0;
                    action = STATE_IDLE;
                } else if (progress > MAX_PROGRESS) {
                    progress = MAX_PROGRESS;
                    action = STATE_DONE;
                }

                this.progress = progress;
                if (action != STATE_IDLE) {
                    // loading is done: reset the progress and hide the view
                    this.progress = 0;
                    handler.obtainMessage(action).sendToTarget();
                } else {
                    handler.obtainMessage(STATE_IDLE).sendToTarget();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(clipBounds == null){
            clipBounds = new Rect();
        }
        canvas.getClipBounds(clipBounds);

        // The centre is shifted by the padding difference on each axis; for example, left padding
        // 20 and right padding 0 move it 20 px to the right.
        float centerX = clipBounds.centerX() + paddingLeft - paddingRight;
        float centerY = clipBounds.centerY() + paddingTop - paddingBottom;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // Draw label
        String label = progress + "%";

        textPaint.getTextBounds(label, 0, label.length(), textBounds);

        float xOffset = centerX - (textBounds.width() / 2f);   //X軸的偏移
        // TODO: 该居中算法是否合理
        float yOffset = clipBounds.height() - fontMetrics.bottom + fontMetrics.top;  //Y軸的偏移，计算vertical
        yOffset /= 2;
        yOffset = yOffset - fontMetrics.top;

        canvas.drawText(label, xOffset, yOffset, textPaint);
        // At 0% only the ring and the label are drawn.
        if (progress > 0) {
            if(arcBounds == null){
                arcBounds = new RectF();
            }
            arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            // Each percent adds 3.6 degrees, so 25 gives 90. The sweep starts at -90 degrees, the
            // top of the circle, and runs clockwise.
            float sweepAngle = progress * 3.6f;
            canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, arcPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        radius = (w / 2f) - strokeWidth;

    }

    public interface LoadCompleteListener {
        void finish();
    }

    public void setLoadCompleteListener(LoadCompleteListener listener){
        this.loadCompleteListener = listener;
    }

    /**
     * Created during field initialisation and bound to the main looper, so every redraw and
     * visibility change runs on the UI thread whichever thread calls setProgress.
     */
    private final Handler handler = new ProgressHandler(this, Looper.getMainLooper());
}
