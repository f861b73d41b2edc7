/*
 * Static helpers that load the watermark catalog from a JSON asset, compute where a watermark
 * goes, and draw watermark images onto Android and native bitmaps. The catalog is parsed once with
 * Gson into a static list that the lookups reuse. computeWatermarkRect gives a normalized
 * bottom-right rect, which the Bitmap path and the pixel-rect helper scale by the target size. The
 * movie watermark methods instead size a fixed asset from EDGE_RATIO and LENGTH_MULTIPLIER.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.norsato.comic.entity.WaterEntity;
import com.google.gson.Gson;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.types.NativeCanvas;
import com.renvozo.library.application.BaseApplication;

import app.config.CameraConfig2;
import app.makeup.material.MakeupMaterialManager;
import com.norsato.util.common.BitmapUtils;

import java.util.List;

public class WatermarkUtil {

    /**
     * Filled lazily by loadEntityList and shared by every lookup. If parsing yields null, it stays
     * null and the next call reads the asset again.
     */
    private static List<WaterEntity> cachedEntities;

    public static final String WATERMARK_TAG = "WM";
    public static final String WATER_MARK_FOLDER = "water_mark/";
    private static final String WATER_MARK_LIST_JSON = "water_mark/camera_water_mark_list.json";

    /**
     * An entity with this id means no watermark, and the apply methods return without drawing.
     */
    public static final int NO_ID = 0;
    private static final float EDGE_RATIO = 0.123f;
    private static final float LENGTH_MULTIPLIER = 2.3f;
    public static final float PORTRAIT_WIDTH_RATIO = 0.226f;
    public static final float LANDSCAPE_HEIGHT_RATIO = 0.186f;
    public static final int ENTITY_WIDTH_DP = 140;
    /**
     * The 140:170 pair sets the watermark's aspect ratio in computeWatermarkRect.
     */
    public static final int ENTITY_HEIGHT_DP = 170;
    public static final float MARGIN_RATIO = 0.013f;

    public static List<WaterEntity> loadEntityList() {
        if (cachedEntities == null) {
            String asset = MakeupMaterialManager.readAssetText(BaseApplication.getApplication(), WATER_MARK_LIST_JSON);
            cachedEntities = new Gson().fromJson(asset, new WaterEntityListType().getType());
        }
        return cachedEntities;
    }

    public static WaterEntity findEntityById(int id) {
        // The lookup returns the first entity with a matching id and skips null entries. It
        // returns null when there is no match or no list.
        if (cachedEntities == null) loadEntityList();
        if (cachedEntities != null) {
            for (WaterEntity entity : cachedEntities) {
                if (entity != null && entity.getId() == id) return entity;
            }
        }
        return null;
    }

    public static WaterEntity findEnabledEntity(int id) {
        // Returns null while the feature is off, even if the id exists.
        if (!CameraConfig2.isWaterMarkOn(BaseApplication.getApplication())) return null;
        return findEntityById(id);
    }

    // Normalized (0..1) watermark rect anchored at the bottom-right corner, inset by a small margin.
    public static RectF computeWatermarkRect(int width, int height) {
        // A zero or negative size gives an empty rect.
        if (width > 0 && height > 0) {
            RectF rect;
            float paddingRight = MARGIN_RATIO;
            float paddingBottom = MARGIN_RATIO;
            if (width < height) {
                float baseWidth = PORTRAIT_WIDTH_RATIO * width;
                // For 1080x1920: baseWidth = 244.08 and baseHeight = 201.0, so before padding the
                // rect is left 0.774, top 0.895. paddingBottom = 0.0073, which is 14 px, the same
                // as the 0.013 * 1080 right margin.
                paddingBottom = width * MARGIN_RATIO / height;
                float baseHeight = ENTITY_WIDTH_DP * baseWidth / ENTITY_HEIGHT_DP;
                rect = new RectF(1f - baseWidth / width, 1f - baseHeight / height, 1f, 1f);
            } else {
                float baseHeight = LANDSCAPE_HEIGHT_RATIO * height;
                float baseWidth = ENTITY_HEIGHT_DP * baseHeight / ENTITY_WIDTH_DP;
                rect = new RectF(1f - baseWidth / width, 1f - baseHeight / height, 1f, 1f);
                // The right padding is rescaled so that both margins equal 1.3% of the shorter
                // side in pixels.
                paddingRight = height * MARGIN_RATIO / width;
            }
            // A negative offset moves the rect up and to the left, away from the corner.
            rect.offset(-paddingRight, -paddingBottom);
            return rect;
        }
        return new RectF();
    }

    public static RectF computeWatermarkPixelRect(int width, int height) {
        RectF rect = computeWatermarkRect(width, height);
        rect.right *= width;
        rect.left *= width;
        rect.top *= height;
        rect.bottom *= height;
        return rect;
    }

    /**
     * Draws straight into the given bitmap, so that bitmap must be mutable. Paint(3) combines the
     * anti-alias and bitmap-filter flags.
     */
    public static void drawMovieWatermark(Bitmap bitmap) {
        if (bitmap == null) return;
        Bitmap wm = BitmapUtils.loadBitmap(BaseApplication.getApplication(), WATER_MARK_FOLDER + "watermark_movie.png", true);
        Canvas canvas = new Canvas(bitmap);
        if (bitmap.getWidth() < bitmap.getHeight()) {
            Matrix matrix = new Matrix();
            // In portrait, the asset is scaled so that its height is 12.3% of the bitmap width,
            // then centered at (halfWidth, top) and rotated 90°. The result is a strip flush with
            // the bottom-left corner.
            float scaleWidth = bitmap.getWidth() * EDGE_RATIO;
            float scaleFactor = scaleWidth / wm.getHeight();
            float halfWidth = scaleWidth / 2f;
            float top = bitmap.getHeight() - wm.getWidth() * scaleFactor / 2f;
            matrix.postScale(scaleFactor, scaleFactor);
            matrix.postTranslate(halfWidth - wm.getWidth() * scaleFactor / 2f, top - wm.getHeight() * scaleFactor / 2f);
            matrix.postRotate(90f, halfWidth, top);
            canvas.drawBitmap(wm, matrix, new Paint(3));
        } else {
            // In landscape, a 1920x1080 bitmap gives margin 132.8, so the asset is stretched into
            // the box from (1614.5, 947.2) to the bottom-right corner.
            float margin = EDGE_RATIO * bitmap.getHeight();
            float left = bitmap.getWidth() - LENGTH_MULTIPLIER * margin;
            float bottom = bitmap.getHeight() - margin;
            RectF target = new RectF(left, bottom, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(wm, null, target, new Paint(3));
        }
    }

    public static Bitmap applyWatermark(Bitmap bitmap, WaterEntity entity) {
        return applyWatermarkInRect(bitmap, entity, null);
    }

    public static Bitmap applyWatermarkInRect(Bitmap bitmap, WaterEntity entity, RectF rect) {
        // In these cases the input instance is returned unchanged. Otherwise the watermark is
        // drawn on a mutable copy and the input is left untouched.
        if (entity == null || entity.getId() == NO_ID || bitmap == null) {
            return bitmap;
        }
        if (rect == null) {
            rect = computeWatermarkRect(bitmap.getWidth(), bitmap.getHeight());
        }
        Bitmap wm = loadWatermarkBitmap(entity);
        Bitmap result = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(result);
        // The normalized rect, whether passed in or computed, is scaled to pixels by the bitmap's
        // size.
        RectF target = new RectF(rect.left * bitmap.getWidth(), rect.top * bitmap.getHeight(),
                rect.right * bitmap.getWidth(), rect.bottom * bitmap.getHeight());
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        canvas.drawBitmap(wm, null, target, paint);
        return result;
    }

    public static void drawWatermarkOnNative(NativeBitmap bitmap, WaterEntity entity) {
        if (entity == null || entity.getId() == NO_ID) return;
        RectF rect = computeWatermarkRect(bitmap.getWidth(), bitmap.getHeight());
        Bitmap wm = loadWatermarkBitmap(entity);
        // NativeCanvas receives the normalized rect from computeWatermarkRect as is, without
        // scaling it to pixels.
        new NativeCanvas(bitmap).drawBitmap(wm, null, rect);
    }

    public static Bitmap loadWatermarkBitmap(WaterEntity entity) {
        if (entity == null) return null;
        // The asset path is the watermark folder followed by the entity's material path.
        String path = WATER_MARK_FOLDER + entity.getMaterialPath();
        return BitmapUtils.loadBitmap(BaseApplication.getApplication(), path, true);
    }

    public static void drawMovieWatermarkCorner(Bitmap bitmap) {
        if (bitmap == null) return;
        Bitmap wm = BitmapUtils.loadBitmap(BaseApplication.getApplication(), WATER_MARK_FOLDER + "watermark_movie.png", true);
        Canvas canvas = new Canvas(bitmap);
        // The margin comes from the shorter side, so both orientations get an unrotated
        // bottom-right strip. For 1080x1920 the strip spans from (774.5, 1787.2) to the corner.
        float shortSide = bitmap.getWidth() < bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
        float margin = EDGE_RATIO * shortSide;
        float left = bitmap.getWidth() - LENGTH_MULTIPLIER * margin;
        float top = bitmap.getHeight() - margin;
        RectF target = new RectF(left, top, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(wm, null, target, new Paint(3));
    }
}
