// Stand-in for the maker's widget library com.renvozo.widget.layeredimageview: the magnifier layer: while a finger is on
// the image it shows, in a round window in a top corner (away from the finger), the image around the touch
// point (focus radius) at twice the size, with a border and the brush cursor. The listener may draw the
// window's content, border and cursor itself (its methods return true when they drew).
package com.renvozo.widget.layeredimageview.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

public class MirrorWindowLayer extends BaseLayer<AbsLayerContainer> {
    public interface WindowListener {
        default boolean drawWindowBackground(Canvas canvas, Paint paint, int state, float offsetX, float offsetY, float scale, float degree) { return false; }
        default boolean drawWindowForeground(Canvas canvas, Paint paint, int state, float offsetX, float offsetY, float scale, float degree) { return false; }
        default void onDrawWindowContent(Canvas canvas, Bitmap bitmap, Paint paint, Rect src, RectF dst) { }
    }

    public interface MirrorListener {
        default boolean onDrawMirrorBorder(Canvas canvas, Paint paint, int alpha, float x, float y, float transX, float transY) { return false; }
        default boolean onDrawMirrorCursor(Canvas canvas, Paint paint, int alpha, float x, float y, float transX, float transY) { return false; }
        default void onDrawMirrorContent(Canvas canvas, Bitmap bitmap, Paint paint, Rect src, RectF dst) { }
    }

    private final WindowListener windowListener;
    private final MirrorListener mirrorListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final PointF touch = new PointF();
    private boolean touching;
    private boolean windowVisible = true;
    private boolean cursorVisible = true;
    private boolean windowMovable;
    private boolean showFocusChangeAnim;
    private float focusRadius;
    private float brushRadius;
    private float borderWidth;
    private int borderColor = 0xffffffff;
    private int paintColor = 0xffffffff;
    private float paintStrokeWidth;
    private final RectF window = new RectF();

    public MirrorWindowLayer(AbsLayerContainer container, Context context, WindowListener listener) {
        super(container);
        this.windowListener = listener;
        this.mirrorListener = null;
        init();
    }

    public MirrorWindowLayer(AbsLayerContainer container, MirrorListener listener) {
        super(container);
        this.windowListener = null;
        this.mirrorListener = listener;
        init();
    }

    private void init() {
        float d = container.getResources().getDisplayMetrics().density;
        focusRadius = 40 * d;
        brushRadius = 10 * d;
        borderWidth = d;
        paintStrokeWidth = 1.5f * d;
    }

    public void setBorderColor(int color) { borderColor = color; }
    public void setBorderWidth(float width) { borderWidth = width; }
    public void setBrushRadius(float radius, boolean effective) { brushRadius = radius; }
    public void setCursorVisible(boolean visible) { cursorVisible = visible; invalidate(); }
    public void setFocusChangeAnimEnabled(boolean enabled) { showFocusChangeAnim = enabled; }
    public void setShowFocusChangeAnim(boolean show) { showFocusChangeAnim = show; }
    public void setFocusRadius(float radius) { focusRadius = radius; }
    public void updateFocusRadius(float radius, boolean mainScreen) { focusRadius = radius; invalidate(); }
    public void setPaintColor(int color) { paintColor = color; }
    public void setPaintStrokeWidth(float width) { paintStrokeWidth = width; }
    public void setWindowMovable(boolean movable) { windowMovable = movable; }
    public void setWindowVisible(boolean visible) { windowVisible = visible; invalidate(); }

    public float getMirrorCenterX() { return window.centerX(); }
    public float getMirrorCenterY() { return window.centerY(); }

    private void placeWindow() {
        float size = focusRadius * 2 * 2;
        float margin = container.getResources().getDisplayMetrics().density * 8;
        boolean right = touch.x < container.getWidth() / 2f && touch.y < size + margin * 2;
        float left = right ? container.getWidth() - margin - size : margin;
        window.set(left, margin, left + size, margin + size);
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        touching = true;
        touch.set(e.getX(), e.getY());
        placeWindow();
        invalidate();
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent down, MotionEvent move, float distX, float distY) {
        touch.set(move.getX(), move.getY());
        if (windowMovable || !window.contains(touch.x, touch.y)) placeWindow();
        invalidate();
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        touching = false;
        invalidate();
        return false;
    }

    @Override
    public void onCancel(PointF lastPoint, MotionEvent e) {
        touching = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!touching || !windowVisible || !container.hasImage()) return;
        Bitmap bitmap = container.getImageBitmap();
        PointF p = container.mapTouchPoint(touch.x, touch.y);
        float r = focusRadius / container.getCurrentScale();
        Rect src = new Rect((int) (p.x - r), (int) (p.y - r), (int) (p.x + r), (int) (p.y + r));
        int save = canvas.save();
        Path clip = new Path();
        clip.addOval(window, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawColor(0xff000000);
        boolean drawn = false;
        if (windowListener != null) drawn = windowListener.drawWindowBackground(canvas, paint, 0, window.left, window.top, 2f, 0f);
        if (bitmap != null) {
            if (windowListener != null) windowListener.onDrawWindowContent(canvas, bitmap, paint, src, window);
            else if (mirrorListener != null) mirrorListener.onDrawMirrorContent(canvas, bitmap, paint, src, window);
            if (!drawn) canvas.drawBitmap(bitmap, src, window, paint);
        }
        canvas.restoreToCount(save);
        boolean borderDrawn = mirrorListener != null && mirrorListener.onDrawMirrorBorder(canvas, paint, 255, window.centerX(), window.centerY(), 0, 0);
        if (windowListener != null) borderDrawn |= windowListener.drawWindowForeground(canvas, paint, 0, window.left, window.top, 2f, 0f);
        if (!borderDrawn) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawOval(window, paint);
        }
        boolean cursorDrawn = mirrorListener != null && mirrorListener.onDrawMirrorCursor(canvas, paint, 255, window.centerX(), window.centerY(), 0, 0);
        if (cursorVisible && !cursorDrawn) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(paintStrokeWidth);
            paint.setColor(paintColor);
            canvas.drawCircle(window.centerX(), window.centerY(), brushRadius * 2, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
