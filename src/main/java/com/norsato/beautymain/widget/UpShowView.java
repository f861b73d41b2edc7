/*
 * Overlay for brush-style drawing: startPath begins a stroke, extendPath adds smoothed curve
 * segments, and onDraw shows the stroke and a pen circle clipped to the displayed image's
 * rectangle, optionally copying the stroke into a magnifier area. The image rectangle comes from
 * imageRatio, imageScale and the offsets callers set. showPenPreview instead draws only the pen
 * circle at the view centre, and clearState hides everything.
 */
package com.norsato.beautymain.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.intuit.sdp.R;
import com.renvozo.library.h.c.ScreenDensityHelper;

@SuppressWarnings("ALL")
public class UpShowView extends View {

	/**
	 * drawing and previewing are never both true; startPath, showPenPreview and clearState each
	 * set both flags.
	 */
	private boolean drawing = false;
	private boolean previewing = false;
	private Path drawPath;
	private Paint strokePaint;  //画笔的外圆圈
	private Paint pathPaint;
	private Paint fillPaint;
	private float touchX;
	private float touchY;
	private float penRadius;
	
	private Rect magnifierRect = new Rect();
	private float magnifierOffsetX = 0;
	private float magnifierOffsetY = 0;
	private boolean showMagnifierPath = true;
	
	//image offsets and scale
	private float offsetX = 0;
	private float offsetY = 0;
	/**
	 * While this is 0, computeBaseSize does nothing and the clip rect collapses to the view
	 * centre.
	 */
	private float imageRatio = 0; //width/height
	private float imageScale = 1.0f;
	private Rect clipRect = new Rect();
	private float viewBaseHeight = 0; //view create its images or paths under a scale of 1.0f, keep the base height
	private float viewBaseWidth = 0;
	
	public UpShowView(Context context) {
		super(context);
		
		initPaints();
	}

	public UpShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initPaints();
	}

	public UpShowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		initPaints();
	}

	private float getCenterX() {
		return getWidth() / 2;
	}
	
	private float getCenterY() {
		return getHeight() / 2;
	}
	
	/**
	 * Moves of under 3px on both axes are ignored, though a redraw is still requested. Each
	 * accepted point adds a quadratic curve with the previous point as control and the midpoint as
	 * end; e.g. from (0,0) to (10,4) the curve ends at (5,2).
	 */
	public void extendPath(float x, float y) {
		float dx = Math.abs(x - touchX);
		float dy = Math.abs(y - touchY);
		if (dx >= 3 || dy >= 3) {
			drawPath.quadTo(touchX, touchY, (x + touchX) / 2, (y + touchY) / 2);
			touchX = x;
			touchY = y;
		}
		invalidate();
	}
	
	/**
	 * called in constructor
	 * 将绘画相关set换到 编辑模式（isInEditMode() == true)时不执行，防止预览错误
	 */
	protected void initPaints() {
		if (isInEditMode()) {
			return;
		}
		// The default pen radius is 10dp, and pathPaint's stroke is twice the radius so the stroke
		// is as wide as the pen circle.
		penRadius = ScreenDensityHelper.dip2px(10.0F);
		drawPath = new Path();
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(ScreenDensityHelper.getDensity() * 2);
		
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(getResources().getColor(R.dimen._292sdp));
		fillPaint.setAntiAlias(true);
		
		pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setDither(false);
		// A 0x80 alpha makes the stroke roughly half-transparent white.
		pathPaint.setColor(0x80FFFFFF);
		pathPaint.setStyle(Paint.Style.STROKE);//设置画笔风格为描边
		pathPaint.setStrokeJoin(Paint.Join.ROUND);//设置两条线段相交处的拐角风格为圆角
		pathPaint.setStrokeCap(Paint.Cap.ROUND);//圆形线头
		pathPaint.setStrokeWidth(penRadius * 2);//设置画笔宽度
	}
	
	public void showPenPreview() {
		drawing = false;
		previewing = true;
		postInvalidate();
	}

	public void startPath(float x, float y) {
		drawing = true;
		previewing = false;
		touchX = x;
		touchY = y;
		drawPath.reset();
		drawPath.moveTo(x, y);
		postInvalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// While drawing, the pen circle is filled and then outlined, and the stroke is painted on
		// top, all limited to the image rectangle.
		if (drawing) {
			canvas.save();
			canvas.clipRect(clipRect);
			canvas.drawCircle(touchX, touchY, penRadius, fillPaint);
			canvas.drawCircle(touchX, touchY, penRadius, strokePaint);
			canvas.drawPath(drawPath, pathPaint);
			// The canvas is restored before the magnifier is drawn, so the magnifier is not
			// limited by the image clip.
			canvas.restore();
			if (showMagnifierPath) {
				drawMagnifier(canvas, drawPath);
			}
		} else if (previewing) {
			// The preview circle sits at the view centre and is not clipped.
			canvas.drawCircle(getCenterX(), getCenterY(), penRadius, fillPaint);
			canvas.drawCircle(getCenterX(), getCenterY(), penRadius, strokePaint);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		computeBaseSize(w, h);
		updateClipRect();
	}
	
	/**
	 * The base size is recomputed only while it is still unset, so a later ratio change does not
	 * resize the clip.
	 */
	public void setImageRatio(float ratio) {
		this.imageRatio = ratio;
		computeBaseSize(getWidth(), getHeight());
		updateClipRect();
	}
	
	public void setImageScale(float scale) {
		imageScale = scale;
		updateClipRect();
	}
	
	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		updateClipRect();
	}
	
	public void setIsShowMagnifierPath(boolean isShowMagnifierPath) {
		showMagnifierPath = isShowMagnifierPath;
	}
	
	/**
	 * Stores the caller's Rect itself; null turns off magnifier drawing.
	 */
	public void setMagnifierRect(Rect rect) {
		magnifierRect = rect;
	}
	
	/**
	 * The radius is in dp. The null check matters because initPaints creates no paints in edit
	 * mode. No redraw is requested here.
	 */
	public void setPenSize(float radius) {
		penRadius = ScreenDensityHelper.dip2px(radius);
		if (pathPaint != null) {
			pathPaint.setStrokeWidth(penRadius * 2);
		}
	}
	
	public void setPenSizeAndShow(float radius) {
		setPenSize(radius);
		showPenPreview();
	}
	
	public void setMagnifierOffset(float offsetX, float offsetY) {
		magnifierOffsetX = offsetX;
		magnifierOffsetY = offsetY;
	}
	
	/**
	 * clear Canvas and clear status
	 */
	public void clearState() {
		drawing = false;
		previewing = false;
		postInvalidate();
	}
	
	private void computeBaseSize(int viewWidth, int viewHeight) {
		if (viewWidth == 0 || viewHeight == 0 || imageRatio == 0) {
			return;
		}
		// Once both base dimensions are non-zero they stay fixed for the view's lifetime.
		if (viewBaseHeight != 0 && viewBaseWidth != 0) {
			return;
		}
		
		// The image is fitted inside the view. Example: a 1080x1920 view has aspect 0.5625, below
		// a ratio of 0.75, so the base is 1080 wide and 1440 high.
		if (viewWidth * 1.0f / viewHeight > imageRatio) {
			viewBaseHeight = viewHeight;
			viewBaseWidth = viewBaseHeight * imageRatio;
		} else {
			viewBaseWidth = viewWidth;
			viewBaseHeight = viewBaseWidth / imageRatio;
		}
	}
	
	private void updateClipRect() {
		// A box of the base size times imageScale, centred in the view and shifted by half the
		// offset times the view size; e.g. width 1080, base width 1080, scale 1 and offsetX 0.5
		// give l = 540 - 540 + 270 = 270.
		float l = getCenterX() - viewBaseWidth * imageScale / 2 + offsetX / 2 * getWidth();
		float t = getCenterY() - viewBaseHeight * imageScale / 2 + offsetY / 2 * getHeight();
		float r = getCenterX() + viewBaseWidth * imageScale / 2 + offsetX / 2 * getWidth();
		float b = getCenterY() + viewBaseHeight * imageScale / 2 + offsetY / 2 * getHeight();
		clipRect.set((int)l, (int)t, (int)r, (int)b);
	}
	
	private void drawMagnifier(Canvas canvas, Path path) {
		if (magnifierRect != null) {
			// The stroke is copied so that offsetting it for the magnifier leaves drawPath
			// unchanged.
			Path textPath = new Path();
			 textPath.addPath(path); 
			canvas.clipRect(magnifierRect);
			// The clip is never restored, so this clear erases whatever onDraw already painted
			// inside the magnifier rect before the copy is drawn.
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// Shifts the copy so the current touch point lands at the magnifier's centre plus the
			// magnifier offset; e.g. touch (300,400), rect centre (100,100) and zero offset shift
			// it by (-200,-300).
			textPath.offset(magnifierRect.centerX()-touchX + magnifierOffsetX, magnifierRect.centerY()-touchY + magnifierOffsetY);
			canvas.drawPath(textPath, pathPaint);
		}
	}
	
}
