/*
 * Renders a PatchedWorld onto a canvas. drawPatches draws the base patch scaled to fit the canvas
 * and clips to its area unless the world is locked. It then draws every overlay patch with the
 * same bounds and scale. draw and both render methods call drawPatches with clearBg set to true.
 * renderScaled sizes its bitmap from the base patch, while renderBitmap takes an explicit size.
 * Subclasses can paint a background by overriding onDrawBackground, which runs only when clearBg
 * is false.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.codingUtil.BitmapCanvas;
import com.renvozo.library.common.bitmap.BitmapHelper;

/**
 * 绘制 PatchedWorld 的 Drawable
 */

public class PatchedWorldDrawable extends Drawable {
	private static final String TAG = "PatchedWorldDrawable";

	protected PatchedWorld world;

	/**
	 * 通过 PatchedWorld 创建
	 */
	public PatchedWorldDrawable(@NonNull PatchedWorld world) {
		this.world = world;
	}

	public void drawPatches(@NonNull Canvas canvas, boolean clearBg) {
		if (!clearBg) {
			onDrawBackground(canvas);
		}
		// For any world state other than 0, 1 or 3, the scale stays 1 and basePatchBounds stays
		// empty.
		float scale = 1.0f;

		// 底图
		VisualPatch basePatch = world.getBasePatch();
		Rect basePatchBounds = new Rect();

		int state = world.getState();
		switch (state) {
			case 0:
			case 1:
				// computeRelativeScale also fills basePatchBounds as an output, which the base
				// draw, the clip and the overlays all reuse.
				scale = basePatch.computeRelativeScale(
						canvas.getWidth(), canvas.getHeight(),
						basePatchBounds
				);
				break;
			case 3:
				scale = PatchedWorld.computeScaledRect(
						basePatch.getWidth(), canvas.getWidth(),
						world.getTopmostPatch(),
						basePatchBounds
				);
				break;
		}
		basePatch.draw(canvas, basePatchBounds, scale);

		if (!world.isLocked()) {
			canvas.clipRect(basePatchBounds);
		}

		// 叠加物
		synchronized (world.getPatches()) {
			for (VisualPatch patch : world.getPatches()) {
				if (patch != null) {
					// With clearBg false, fixed-size patches are skipped. With clearBg true, every
					// non-null patch is drawn.
					if (clearBg || !patch.isFixedSize()) {
						patch.draw(canvas, basePatchBounds, scale);
					}
				}
			}
		}
	}

	@Override
	public void draw(@NonNull Canvas canvas) {
		drawPatches(canvas, true);
	}

	@Override
	public final int getIntrinsicHeight() {
		// -1 is the Drawable convention for having no intrinsic size.
		return world != null ? world.getHeight() : -1;
	}

	@Override
	public final int getIntrinsicWidth() {
		return world != null ? world.getWidth() : -1;
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public void setColorFilter(ColorFilter colorfilter) {
	}

	public Bitmap renderScaled(float scale) {
		// A 1000 by 2000 base patch at scale 0.5 gives a 500 by 1000 bitmap, truncated by the int
		// cast. drawPatches then works out its own scale from that canvas size.
		int width = (int) (world.getBasePatch().getWidth() * scale);
		int height = (int) (world.getBasePatch().getHeight() * scale);

		Bitmap bitmap = null;
		// Catching Throwable covers both OutOfMemoryError and the IllegalArgumentException thrown
		// for a zero width or height. In either case the method returns null.
		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (BitmapHelper.isAvailable(bitmap)) {
			Canvas canvas = new BitmapCanvas(bitmap);
			// Adds anti-aliasing and bitmap filtering to every paint used on this offscreen
			// canvas.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			drawPatches(canvas, true);
		}

		return bitmap;
	}

	public Bitmap renderBitmap(int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		if (BitmapHelper.isAvailable(bitmap)) {
			Canvas canvas = new BitmapCanvas(bitmap);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			drawPatches(canvas, true);
		}

		return bitmap;
	}

	/**
	 * The default draws nothing and returns false.
	 */
	public boolean onDrawBackground(@NonNull Canvas canvas) {
		return false;
	}
}
