package com.norsato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the centre point of the dispersion effect as a ring; when dragging is allowed the user moves
 * it, and the listener hears each new centre.
 */
public class DispersionGestureView extends View {

    public interface CenterPointChangeListener {
        void onCenterPointChanged(PointF point);
    }

    /**
     * (-1, -1) means the centre is not set yet; getCenterPoint replaces it with the view's centre
     * on first read.
     */
    private final PointF center = new PointF(-1, -1);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private boolean canDrag;
    private boolean needPromptText = true;
    private CenterPointChangeListener listener;

    public DispersionGestureView(Context context) {
        this(context, null);
    }

    public DispersionGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Ring radius 20 dp and stroke 2 dp. The text size uses scaledDensity, so it follows the
        // user's font scale.
        radius = 20 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public PointF getCenterPoint() {
        // Only x is checked, so any negative x, such as one passed to setCenterPoint, resets the
        // point to the view's centre.
        if (center.x < 0) center.set(getWidth() / 2f, getHeight() / 2f);
        // Returns a copy, so the caller and the listener cannot move the stored centre.
        return new PointF(center.x, center.y);
    }

    public void setCenterPoint(float x, float y) {
        center.set(x, y);
        invalidate();
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setIsNeedPromptText(boolean needPromptText) {
        this.needPromptText = needPromptText;
        invalidate();
    }

    public void setCenterPointChangeListener(CenterPointChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PointF p = getCenterPoint();
        canvas.drawCircle(p.x, p.y, radius, paint);
        if (needPromptText && getContentDescription() != null) {
            // The content description is drawn with the stroke paint. Its baseline is one radius
            // above the centre, and it starts one radius to the right.
            canvas.drawText(getContentDescription().toString(), p.x + radius, p.y - radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the first touch means this view gets no more events of that gesture,
        // so they go elsewhere.
        if (!canDrag) return false;
        // Every event of the gesture, moves included, sets the point and tells the listener.
        setCenterPoint(event.getX(), event.getY());
        if (listener != null) listener.onCenterPointChanged(getCenterPoint());
        return true;
    }
}
