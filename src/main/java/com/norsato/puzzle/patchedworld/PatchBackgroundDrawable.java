/*
 * Paints a background whose kind comes from patch.getIndex(): 0 is a solid color taken from
 * getOrder, 1 is the patch's BitmapDrawable and 2 is the patch's bitmap. drawInto places the
 * background in the rect that mapBoundsToRect derives from a viewbox and scale. draw fills a whole
 * canvas using computeBounds. For index 2, drawInto goes through the base class, which first
 * renders draw into a bitmap. Any other index draws nothing.
 */
package com.norsato.puzzle.patchedworld;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;

import com.norsato.puzzle.patchedworld.codingUtil.AspectRectUtil;

public class PatchBackgroundDrawable extends PatchDrawable<VisualPatch> {

    private static final String TAG = "PatchBackgroundDrawable";

    public PatchBackgroundDrawable(@NonNull VisualPatch patch) {
        super(patch);
    }

    // 背景类型: 0-纯色, 1-drawable, 2-位图
    @Override
    public void drawInto(@NonNull Canvas canvas, Rect viewbox, float scaleFactor) {
        switch (patch.getIndex()) {
            case 0:
                fillPaint.setColor(patch.getOrder());
                patch.mapBoundsToRect(viewbox, scaleFactor, bounds);
                canvas.drawRect(bounds, fillPaint);
                break;

            case 1:
                final BitmapDrawable drawable = patch.getDrawable();
                if (drawable != null) {
                    patch.mapBoundsToRect(viewbox, scaleFactor, bounds);
                    if (drawable.getTileModeX() == Shader.TileMode.REPEAT
                            || drawable.getTileModeY() == Shader.TileMode.REPEAT) {
                        // Tiled drawables are drawn in unscaled units inside a clip, so each tile
                        // keeps its source size. The +1 covers truncation: width 301 at scale 2
                        // gives bounds 151 wide, which is 302 pixels after scaling and is clipped
                        // back to 301.
                        canvas.save();
                        // 给可见部分设置一个大的背景, 让自动repeat去填充
                        canvas.clipRect(bounds);
                        canvas.translate(bounds.left, bounds.top);
                        canvas.scale(scaleFactor, scaleFactor);
                        drawable.setBounds(new Rect(0, 0,
                                (int) (bounds.width() / scaleFactor + 1),
                                (int) (bounds.height() / scaleFactor + 1)));
                        drawable.draw(canvas);
                        canvas.restore();
                    } else {
                        // Without repeat, the drawable is stretched to fill the mapped rect.
                        drawable.setBounds(bounds);
                        drawable.draw(canvas);
                    }
                }
                break;

            case 2:
                super.drawInto(canvas, viewbox, scaleFactor);
                break;

            default:
                break;
        }
    }

    @Override
    public Rect computeBounds(int width, int height) {
        switch (patch.getIndex()) {
            case 0:
            case 1:
                // 整个画布范围
                bounds.set(0, 0, width, height);
                return bounds;

            case 2:
                final Bitmap bitmap = patch.getBitmap();
                // A null result makes draw skip the bitmap.
                if (bitmap == null || bitmap.isRecycled()) return null;

                // scaledRect ends up as patchRect divided by the value fitRectWithin returns; for
                // example, 0,0,200,100 at 2 becomes 0,0,100,50. It is stored in the field, not
                // returned.
                bounds.set(0, 0, width, height);
                // 计算位图到画布的缩放比例
                float scale = AspectRectUtil.fitRectWithin(bitmap.getWidth(), bitmap.getHeight(),
                        bounds.width(), bounds.height(), patchRect, fullRect);
                // 转换矩形坐标到原始位图尺寸上
                scaledRect.set(
                        (int) (patchRect.left / scale),
                        (int) (patchRect.top / scale),
                        (int) (patchRect.right / scale),
                        (int) (patchRect.bottom / scale));

                // Returns fullRect as filled by fitRectWithin, which is the rect draw stretches
                // the whole bitmap into.
                return fullRect;

            default:
                break;
        }

        return null;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        switch (patch.getIndex()) {
            case 0:
                canvas.drawColor(patch.getOrder());
                break;

            case 1:
                final BitmapDrawable drawable = patch.getDrawable();
                if (drawable != null) {
                    // For index 1, computeBounds gives the full canvas rect.
                    drawable.setBounds(computeBounds(canvas.getWidth(), canvas.getHeight()));
                    drawable.draw(canvas);
                }
                break;

            case 2:
                final Bitmap skyBitmap = patch.getBitmap();
                final Rect scaledBounds = computeBounds(canvas.getWidth(), canvas.getHeight());
                if (scaledBounds != null) {
                    // The whole bitmap is scaled into the returned rect. computeBounds has already
                    // checked that the bitmap is present and not recycled.
                    canvas.drawBitmap(skyBitmap, null, scaledBounds, bitmapPaint);
                }
                break;

            default:
                break;
        }
    }
}
