/*
 * Draws the highlight frame for a layer: a stroked rectangle kept inside the bounds, plus a filled
 * bar along each requested side. It can act as a Drawable, where draw uses the canvas clip bounds
 * and the sides stored by setDrawSides. It can also be called through drawLayer with explicit
 * bounds and sides. Both routes end in drawEdges. Colour, stroke width and bar reach come from
 * chainable setters, which should be called before drawing.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.renvozo.library.common.display.DensityUtil;

/**
 * 默认的图层绘制类
 */

public class DefaultLayerDrawer extends Drawable implements LayerDrawer {
	private static final String TAG = "L";

	private static final int DEFAULT_COLOR = 0xFFFF0000;
	private static final float OFFSET = DensityUtil.dpToPx(2.5f);
	private static final float STROKE_WIDTH = DensityUtil.dpToPx(2f);
	private static final float EDGE_RATIO = 0.15f;

	private Paint strokePaint;
	private Paint fillPaint;

	private boolean drawLeft;
	private boolean drawTop;
	private boolean drawRight;
	private boolean drawBottom;

	/**
	 * innerReach is how far each side bar extends inward from the edge, and outerReach is how far
	 * it extends outward. The defaults are the 2.5 dp offset plus or minus half the 2 dp stroke,
	 * so a bar is 5 dp thick in total.
	 */
	private float innerReach = OFFSET + STROKE_WIDTH / 2;
	private float outerReach = OFFSET - STROKE_WIDTH / 2;

	/**
	 * Scratch rectangle for the inset frame, reused so drawEdges allocates nothing per call.
	 * Inside drawEdges, the bounds parameter shadows it, so this field is reached as this.bounds.
	 */
	private Rect bounds = new Rect();

	public DefaultLayerDrawer() {
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(DEFAULT_COLOR);
		strokePaint.setStrokeWidth(STROKE_WIDTH);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(DEFAULT_COLOR);
	}

	/**
	 * Sets both paints, so the frame and the side bars always share one colour.
	 */
	public DefaultLayerDrawer setColor(int color) {
		strokePaint.setColor(color);
		fillPaint.setColor(color);
		return this;
	}

	public DefaultLayerDrawer setInnerReach(float edge) {
		this.innerReach = edge;
		return this;
	}

	public DefaultLayerDrawer setOuterReach(float edge) {
		this.outerReach = edge;
		return this;
	}

	/**
	 * Changes only the frame stroke. Bar thickness stays governed by innerReach and outerReach.
	 */
	public DefaultLayerDrawer setStrokeWidth(float width) {
		strokePaint.setStrokeWidth(width);
		return this;
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		drawEdges(canvas, canvas.getClipBounds(), drawLeft, drawTop, drawRight, drawBottom);
	}

	public void drawEdges(@NonNull Canvas canvas, @NonNull Rect bounds, boolean drawLeft,
	                      boolean drawTop, boolean drawRight, boolean drawBottom) {

		this.bounds.set(bounds);
		float sw = strokePaint.getStrokeWidth();
		// A stroke is centred on the rectangle edge, so insetting by half its width keeps the
		// whole line inside bounds. A 6 px stroke shrinks the rectangle by 3 px on each side. The
		// int cast truncates odd halves.
		this.bounds.inset((int) (sw / 2), (int) (sw / 2));

		canvas.drawRect(this.bounds, strokePaint);

		// The bars are placed from the original bounds parameter, not from the inset copy.
		if (drawLeft) {
			// Trims 15% of the side length from each end. On a 200 px tall frame the left bar runs
			// from top+30 to bottom-30, covering the middle 70%.
			int padding = (int) (bounds.height() * EDGE_RATIO);
			canvas.drawRect(
					bounds.left - outerReach,
					bounds.top + padding,
					bounds.left + innerReach,
					bounds.bottom - padding,
					fillPaint
			);
		}
		if (drawTop) {
			// Top and bottom bars take their padding from the width instead, so they too cover the
			// middle 70% of their side.
			int padding = (int) (bounds.width() * EDGE_RATIO);
			canvas.drawRect(
					bounds.left + padding,
					bounds.top - outerReach,
					bounds.right - padding,
					bounds.top + innerReach,
					fillPaint
			);
		}
		if (drawRight) {
			int padding = (int) (bounds.height() * EDGE_RATIO);
			canvas.drawRect(
					bounds.right - innerReach,
					bounds.top + padding,
					bounds.right + outerReach,
					bounds.bottom - padding,
					fillPaint
			);
		}
		if (drawBottom) {
			int padding = (int) (bounds.width() * EDGE_RATIO);
			canvas.drawRect(
					bounds.left + padding,
					bounds.bottom - innerReach,
					bounds.right - padding,
					bounds.bottom + outerReach,
					fillPaint
			);
		}
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	/**
	 * Alpha and colour filters are ignored here. Colour changes only through setColor.
	 */
	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorfilter) {
	}

	@Override
	public void drawLayer(@NonNull Canvas canvas, @NonNull Rect bounds,
	                      boolean drawLeft, boolean drawTop, boolean drawRight, boolean drawBottom) {
		drawEdges(canvas, bounds, drawLeft, drawTop, drawRight, drawBottom);
	}

	public void setDrawSides(boolean drawLeft, boolean drawTop, boolean drawRight, boolean drawBottom) {
		this.drawLeft = drawLeft;
		this.drawTop = drawTop;
		this.drawRight = drawRight;
		this.drawBottom = drawBottom;
	}
}
