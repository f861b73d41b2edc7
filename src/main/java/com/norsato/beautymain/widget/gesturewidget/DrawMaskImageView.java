/*
 * Lets the user paint a finger stroke over the image and turns it into a mask bitmap in image
 * coordinates. When the major finger goes down with drawing enabled, the mask buffer is cleared
 * and the listener gets onMaskStart. While the finger drags, the view-space path is drawn over the
 * image and, shifted, inside the magnifier window. On major finger up, the bitmap-space path is
 * stroked into the buffer and handed to the listener. The shared pathDragging flag is cleared by a
 * second finger, a long press or a release, and once it is cleared, finger up commits nothing.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tormero.easycamera.beaytysnap.beautycam.R;

public class DrawMaskImageView extends AbsDrawPathImageView {

	private static final float DEFAULT_MASK_ALPHA = 1f;
	private static final int DEFAULT_PAINT_COLOR = Color.WHITE;
	private static final boolean DEFAULT_SHOW_PAINT = true;
	private static final boolean DEFAULT_SHOW_PATH = true;
	private static final boolean DEFAULT_DRAW_ENABLED = true;
	private static final boolean DEFAULT_SHOW_MASK = false;
	/**
	 * Radius and stroke width defaults are in dp; initFromAttributes converts them with dpToPx.
	 */
	private static final float DEFAULT_PAINT_RADIUS = 10f;
	private static final float DEFAULT_PATH_ALPHA = 1f;
	private static final int DEFAULT_MASK_COLOR = Color.WHITE;
	private static final int DEFAULT_PATH_COLOR = Color.WHITE;
	private static final float DEFAULT_STROKE_WIDTH = 2f;

	/**
	 * Holds the mask bitmap at the image's size; it is resized whenever a new image is set while
	 * autoResizeMask is true.
	 */
	@NonNull
	private EraserCanvas maskBuffer;
	/**
	 * Set only after a stroke is committed to the buffer; cleared by a new stroke, by clearMask
	 * and by the single overlay draw that shows the mask.
	 */
	private boolean maskReady;
	@NonNull
	private Path pathCopy;
	@NonNull
	private Paint pathPaint;

	/**
	 * True only between a drawing-enabled major finger down and the next release, long press or
	 * second finger; it gates both the live path drawing and the commit on finger up.
	 */
	private boolean pathDragging;

	private int maskColor;
	/**
	 * Stored as 0–255, converted from a clamped 0–1 fraction by setMaskAlpha; pathAlpha works the
	 * same way.
	 */
	private int maskAlpha;
	private int pathColor;
	private int pathAlpha;
	private boolean showPath;
	private boolean drawEnabled;
	private boolean showMask;
	private boolean autoResizeMask;
	@NonNull
	private PointF lastTouchPoint;
	@Nullable
	private OnDrawMaskListener maskListener;
	@Nullable
	private CustomPaintDrawer customPaintDrawer;

	public DrawMaskImageView(Context context) {
		super(context);
		// These objects must exist before initFromAttributes, because it resizes maskBuffer.
		maskBuffer = new EraserCanvas();
		pathCopy = new Path();
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lastTouchPoint = new PointF();
		initFromAttributes(context, null);
	}

	public DrawMaskImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maskBuffer = new EraserCanvas();
		pathCopy = new Path();
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lastTouchPoint = new PointF();
		initFromAttributes(context, attrs);
	}

	public DrawMaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		maskBuffer = new EraserCanvas();
		pathCopy = new Path();
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lastTouchPoint = new PointF();
		initFromAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public DrawMaskImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		maskBuffer = new EraserCanvas();
		pathCopy = new Path();
		pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lastTouchPoint = new PointF();
		initFromAttributes(context, attrs);
	}

	protected void onTouchReleased(float x, float y, boolean isClick) {
		pathDragging = false;
	}

	/**
	 * With null attrs no setter runs, so the plain Java field values apply (drawEnabled false,
	 * both alphas 0) instead of the DEFAULT_ constants.
	 */
	private void initFromAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawMaskImageView);

			setPaintRadius(a.getDimension(R.styleable.DrawMaskImageView_paintRadius, dpToPx(context, DEFAULT_PAINT_RADIUS)));
			setPaintStrokeWidth(a.getDimension(R.styleable.DrawMaskImageView_paintStrokeWidth, dpToPx(context, DEFAULT_STROKE_WIDTH)));
			setPaintColor(a.getColor(R.styleable.DrawMaskImageView_paintColor, DEFAULT_PAINT_COLOR));
			setShowPaint(a.getBoolean(R.styleable.DrawMaskImageView_showPaint, DEFAULT_SHOW_PAINT));
			setPathColor(a.getColor(R.styleable.DrawMaskImageView_pathColor, DEFAULT_PATH_COLOR));
			// getFraction with base 1 returns the fraction itself, e.g. "50%" gives 0.5, which
			// setPathAlpha turns into 127.
			setPathAlpha(a.getFraction(R.styleable.DrawMaskImageView_pathAlpha, 1, 1, DEFAULT_PATH_ALPHA));
			setShowPath(a.getBoolean(R.styleable.DrawMaskImageView_showPath, DEFAULT_SHOW_PATH));
			setMaskColor(a.getColor(R.styleable.DrawMaskImageView_maskColor, DEFAULT_MASK_COLOR));
			setMaskAlpha(a.getFraction(R.styleable.DrawMaskImageView_maskAlpha, 1, 1, DEFAULT_MASK_ALPHA));
			setShowMask(a.getBoolean(R.styleable.DrawMaskImageView_showMask, DEFAULT_SHOW_MASK));
			setDrawEnabled(a.getBoolean(R.styleable.DrawMaskImageView_drawEnabled, DEFAULT_DRAW_ENABLED));

			a.recycle();
		}

		maskReady = false;
		autoResizeMask = true;
		// setImageBitmap and setImageDrawable repeat this resize once an image is set.
		maskBuffer.resize(getImageWidth(), getImageHeight());
	}

	private float getCurrentScale() {
		// Mean of both axis scales, e.g. 2 and 3 give 2.5; used to turn the on-screen brush radius
		// into bitmap pixels.
		return (getCurrentScaleX() + getCurrentScaleY()) / 2;
	}

	public void setZoom(float ratio, boolean animate) {
		// Changes the focus (brush) radius, animated if requested; it does not touch the image
		// scale.
		setFocusRadiusWithAnim(ratio, animate);
		invalidate();
	}

	public Bitmap getMaskBitmap() {
		return maskBuffer.getBitmap();
	}

	public boolean isDrawEnabled() {
		return drawEnabled;
	}

	public boolean isShowMask() {
		return showMask;
	}

	public boolean isDrawReady() {
		return isShowFocus();
	}

	public boolean isShowPath() {
		return showPath;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);

		pathDragging = false;
	}

	@Override
	public boolean onMajorFingerDown(@NonNull MotionEvent e) {
		// The base handler runs first, so gesture tracking stays correct even when drawing is
		// disabled.
		boolean ret = super.onMajorFingerDown(e);

		if (!drawEnabled) {
			return ret;
		}

		pathDragging = true;

		maskReady = false;
		// Clearing at stroke start makes each stroke replace the previous mask instead of adding
		// to it.
		maskBuffer.clear();

		if (maskListener != null) {
			maskListener.onMaskStart();
		}
		return ret;
	}

	@Override
	public boolean onMajorFingerUp(@NonNull MotionEvent e) {
		boolean ret = super.onMajorFingerUp(e);

		if (isDrawEnabled() && pathDragging) {
			maskBuffer.clear();
			// Converts the view-space brush radius to bitmap pixels, e.g. radius 30 with initial
			// scale 0.5 and current scale 3 gives 30/0.5/3 = 20, so the mask stroke is 40 px wide.
			drawPathStroke(maskBuffer.getCanvas(), pathPaint, getBitmapPath(), maskColor, maskAlpha, getFocusRadius() / getInitialScale() / getCurrentScale());

			Bitmap bmp = maskBuffer.getBitmap();

			if (maskListener != null) {
				// The listener gets onMaskReady and then onMaskEnd; a stroke cancelled by a second
				// finger or long press got onMaskStart but gets neither of these.
				maskListener.onMaskReady(bmp);
				maskListener.onMaskEnd();
			}

			// Lets drawOverlay paint the mask once if showMask is on.
			maskReady = true;
		}
		pathDragging = false;
		return ret;
	}

	@Override
	public boolean onMinorFingerDown(@NonNull MotionEvent e) {
		boolean ret = super.onMinorFingerDown(e);
		// A second finger cancels the stroke, so the later major finger up commits no mask.
		pathDragging = false;
		return ret;
	}

	@Override
	public boolean onMinorFingerUp(@NonNull MotionEvent e) {
		boolean ret = super.onMinorFingerUp(e);
		pathDragging = false;
		return ret;
	}

	@Override
	protected void drawFocus(@NonNull Canvas canvas, @NonNull Paint paint, int color, float x, float y, float width, float height) {
		// The custom drawer gets the first chance; returning false falls back to the default focus
		// drawing.
		if (customPaintDrawer == null || !customPaintDrawer.drawCustomPaint(canvas, paint, color, x, y, width, height)) {
			super.drawFocus(canvas, paint, color, x, y, width, height);
		}
	}

	@Override
	protected void drawOverlay(Canvas canvas) {
		super.drawOverlay(canvas);

		if (pathDragging) {
			canvas.save();
			// Clipping keeps the live stroke inside the displayed image.
			canvas.clipRect(getCurrentImageBounds());
			drawPathStroke(canvas, pathPaint, getViewPath(), pathColor, pathAlpha, getFocusRadius());
			canvas.restore();
		}

		Bitmap mask = maskBuffer.getBitmap();
		// The mask is in bitmap space, so it is drawn through the image matrix. Resetting
		// maskReady means it shows only on this one frame and is gone on the next invalidate.
		if (showMask && mask != null && maskReady) {
			canvas.drawBitmap(mask, getImageMatrix(), null);
			maskReady = false;
		}
	}

	@Override
	protected void drawWindowBitmap(@NonNull Canvas canvas, @NonNull Bitmap bmp, @NonNull Paint paint, @NonNull Rect srcRect, @NonNull RectF dstRect) {
		super.drawWindowBitmap(canvas, bmp, paint, srcRect, dstRect);

		if (pathDragging) {
			// Shifts the path so the point under the finger lands at the window focus, e.g. focus
			// (100,100) with the finger at (400,300) gives an offset of (-300,-200).
			float deltaX = getWindowFocusX() - getMajorPoint().x;
			float deltaY = getWindowFocusY() - getMajorPoint().y;
			pathCopy.set(getViewPath());
			pathCopy.offset(deltaX, deltaY);
			drawPathStroke(canvas, pathPaint, pathCopy, pathColor, pathAlpha, getFocusRadius());
		}
	}

	@Override
	protected void onMajorPointChanged(float windowX, float windowY, float viewX, float viewY) {
		super.onMajorPointChanged(windowX, windowY, viewX, viewY);
		lastTouchPoint.set(windowX, windowY);
	}

	public void setCustomPaintAppearanceDrawer(CustomPaintDrawer customPaintDrawer) {
		this.customPaintDrawer = customPaintDrawer;
	}

	public void setDrawEnabled(boolean enabled) {
		drawEnabled = enabled;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);

		if (autoResizeMask) {
			maskBuffer.resize(getImageWidth(), getImageHeight());
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		if (autoResizeMask) {
			maskBuffer.resize(getImageWidth(), getImageHeight());
		}
	}

	public void setMaskAlpha(float alpha) {
		if (alpha > 1f) {
			alpha = 1f;
		}
		else if (alpha < 0f) {
			alpha = 0f;
		}
		// Cast truncates: 0.5 gives 127, not 128.
		maskAlpha = (int) (alpha * 255);
		invalidate();
	}

	public void setMaskBitmap(Bitmap maskBmp) {
		// maskReady is left unchanged, so a bitmap set here is not shown by the overlay until a
		// stroke is committed.
		maskBuffer.setBitmap(maskBmp);
		invalidate();
	}

	public void setMaskColor(int color) {
		maskColor = color;
		invalidate();
	}

	public void setOnDrawMaskListener(@Nullable OnDrawMaskListener listener) {
		maskListener = listener;
	}

	public void setPaintColor(int color) {
		setFocusColor(color);
		invalidate();
	}

	public void setPaintRadius(float radius) {
		setFocusRadius(radius);
		invalidate();
	}

	/** Pen (focus circle) size; showAnim animates the change when the user drags the size bar. */
	public void setPenSize(float size, boolean showAnim) {
		setFocusRadiusWithAnim(size, showAnim);
		invalidate();
	}

	/** Wipes the drawn mask. */
	public void clearMask() {
		maskBuffer.clear();
		maskReady = false;
		invalidate();
	}

	public void setPaintStrokeWidth(float width) {
		setFocusStrokeWidth(width);
	}

	public void setPathAlpha(float alpha) {
		if (alpha > 1f) {
			alpha = 1f;
		}
		else if (alpha < 0f) {
			alpha = 0f;
		}
		pathAlpha = (int) (alpha * 255);
		invalidate();
	}

	public void setPathColor(int color) {
		pathColor = color;
		invalidate();
	}

	public void setShowMask(boolean showMask) {
		this.showMask = showMask;
		invalidate();
	}

	public void setShowPaint(boolean show) {
		setShowFocus(show);
		invalidate();
	}

	public void setShowPaintChangeAnim(boolean isShowAnim){
		setShowFocusChangeAnim(isShowAnim);
	}

	public void setShowPath(boolean showPath) {
		this.showPath = showPath;
		invalidate();
	}

	private void drawPathStroke(@Nullable Canvas canvas, @NonNull Paint paint, @NonNull Path path, int color, int alpha, float strokeRadius) {
		// maskBuffer.getCanvas() can be passed here, so a null canvas is skipped; the stroke width
		// is twice the radius so the round-capped line matches the brush circle.
		if (canvas != null) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setXfermode(null);
			paint.setColor(color);
			paint.setAlpha(alpha);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(strokeRadius * 2);
			canvas.drawPath(path, paint);
		}
	}

	/**
	 * Returns true when it drew the focus itself, which suppresses the default drawing.
	 */
	public interface CustomPaintDrawer {

		boolean drawCustomPaint(@NonNull Canvas canvas, @NonNull Paint paint, int color, float radius, float strokeRadius, float windowX, float windowY);

	}

	public interface OnDrawMaskListener {

		void onMaskStart();

		void onMaskReady(@Nullable Bitmap mask);

		void onMaskEnd();

	}

}
