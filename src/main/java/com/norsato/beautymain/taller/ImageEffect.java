/*
 * Base for effects drawn on a compound-effect preview. setSourceBitmap routes each bitmap through
 * applyBitmap, which gets a PlacedBitmap from a PlacementProvider, or else from createPlacement
 * with fitBitmap as fallback. applyBitmap keeps that placement's bitmap and pushes the same
 * placement to every child through shareWith. drawOn then paints either the held bitmap or the
 * first-load copy at its first-load position, re-placing first whenever the placement's bitmap no
 * longer matches. Subclasses supply drawing, touch handling, reset and release hooks.
 */
package com.norsato.beautymain.taller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.library.image.bitmap.BitmapHelper;

import java.util.ArrayList;

/**
 * 每个图像效果的基类
 */
public abstract class ImageEffect {
    private static final String TAG = "a";
    /**默认的图像效果名*/
    public static final String INDIVIDUAL_EFFECT_ID = "individual_image_effect";
    /**图像效果默认的最大放大比例*/
    public static final float DEFAULT_MAX_SCALE = 4.0f;
    /**图像效果默认的最小放大比例*/
    public static final float DEFAULT_MIN_SCALE = 0.5f;

    protected CompoundEffectPreview preview = null;
    protected Bitmap bitmap = null;
    /**
     * Made only on the first load or handed over by shareWith; drawn at placementX/placementY
     * while useCopy is on.
     */
    protected Bitmap bitmapCopy = null;
    protected PlacedBitmap placement;

    protected int imageWidth;
    protected int imageHeight;
    /**第一次加载图像时，在预览坐标系下当前效果的位置*/
    protected float placementX;
    protected float placementY;

    /**绘制时是否使用图像 copy 及其初始位置*/
    protected boolean useCopy = false;
    /**当前效果是否做完了*/
    protected boolean done = false;
    /**当前是不是第一次加载图像数据*/
    private boolean firstLoad = true;

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**当前效果是否启用*/
    protected boolean enabled = true;
    /**图像效果名，默认为 INDIVIDUAL_EFFECT_ID*/
    protected String name = INDIVIDUAL_EFFECT_ID;

    protected float density;

    /**bitmap 的缩放设置*/
    private float maxScale = DEFAULT_MAX_SCALE;
    private float minScale = DEFAULT_MIN_SCALE;

    /**
     * After every load each child receives this effect's placement and copy, and is disabled in
     * the process.
     */
    protected ArrayList<ImageEffect> children;

    /**自定义图像使用的位置提供器*/
    private PlacementProvider placementProvider;

    /**创建一个效果*/
    public ImageEffect(CompoundEffectPreview preview) {
        this.preview = preview;
        children = new ArrayList<ImageEffect>();
        density = preview.getResources().getDisplayMetrics().density;
    }

    /**添加子效果*/
    public void addChild(ImageEffect child) {
        children.add(child);
    }

    /**
     * 将当前的效果渲染到 canvas 中
     * @param canvas 被渲染的画板
     * @return 是否绘制了图像
     */
    public boolean drawOn(Canvas canvas) {
        // A mismatch re-places the currently held bitmap, with no recycling and no new copy.
        if (needsRefresh()) {
            applyBitmap(bitmap, false, false);
        }
        if (placement == null || !enabled)
            return false;
        // With useCopy on but no copy present, the main bitmap is drawn at the first-load position
        // instead.
        Bitmap bitmap = (useCopy && bitmapCopy != null) ? bitmapCopy : this.bitmap;
        float x = useCopy ? placementX : placement.getX();
        float y = useCopy ? placementY : placement.getY();
        canvas.drawBitmap(bitmap, x, y, paint);
        return true;
    }

    public abstract boolean drawEffect(Canvas canvas);

    protected boolean needsRefresh() {
        // True when enabled and the placement holds a different bitmap object than this effect,
        // for instance after PlacedBitmap.setBitmap.
        return enabled && placement != null && placement.getBitmap() != bitmap;
    }

    //*************************** 重置操作 ***************************//

    /**
     * 重置效果
     */
    public abstract void reset();

    //*************************** 资源清理 ***************************//

    /**
     * 回收持有的图像
     */
    public void release() {
        // Fields are nulled after recycling, so a second call does nothing. A bitmap handed to
        // children through shareWith is the same object, so it is recycled for them too.
        recycleBitmap();
        if (bitmapCopy != null && !bitmapCopy.isRecycled()) {
            bitmapCopy.recycle();
            bitmapCopy = null;
        }
    }

    public abstract void onRelease();

    protected void recycleBitmap() {
        // The field is cleared only when this call recycles it; an already recycled bitmap stays
        // referenced.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    //*************************** Gesture Callback ***************************//

    /** @return 当前效果是否已完成*/
    public boolean isDone() {
        return done;
    }

    /** 返回绘制时是否使用图像 copy*/
    public boolean isUseCopy() {
        return useCopy;
    }

    public abstract boolean onTouchStart(MotionEvent event,
                                         TouchGestureDetector.PointerState pointerState);

    public abstract boolean onTouchMove(MotionEvent event,
                                        TouchGestureDetector.PointerState pointerState);

    public abstract boolean onTouchEnd(MotionEvent event,
                                       TouchGestureDetector.PointerState pointerState);

    public abstract boolean onTouchDoubleTap(MotionEvent event,
                                             TouchGestureDetector.PointerState pointerState);

    public abstract boolean onTouchCancel(MotionEvent event,
                                          TouchGestureDetector.PointerState pointerState);

    //*************************** Get Set ***************************//

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public CompoundEffectPreview getPreview() {
        return preview;
    }

    public void setUseCopy(boolean useCopy) {
        this.useCopy = useCopy;
    }

    protected void setCopy(Bitmap bitmap) {
        this.bitmapCopy = bitmap;
    }

    /**
     * 设置位置类，如果对位置没有特殊要求，不用设置
     */
    public void setPlacementProvider(PlacementProvider provider) {
        placementProvider = provider;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    protected abstract PlacedBitmap createPlacement(Bitmap bitmap);

    /**
     * An unusable new bitmap returns early and leaves the bitmap and placement unchanged. Otherwise,
     * with needsRecycle, the old bitmap is recycled unless it is the new one.
     */
    private void applyBitmap(Bitmap bitmap, boolean needsRecycle, boolean makeCopy) {
        if (!BitmapHelper.isAvailable(bitmap)) {
            return;
        }
        if (needsRecycle && bitmap != this.bitmap) {
            recycleBitmap();
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();

        // 图片放置方式由提供器决定
        if (placementProvider != null) {
            placement = placementProvider.placeBitmap(preview, bitmap);
        } else {
            placement = createPlacement(bitmap);
            if (placement == null || placement.getBitmap() == null) {
                placement = fitBitmap(bitmap);
            }
        }
        // Only the first load records the position used for copy drawing; later loads keep it.
        if (firstLoad && placement != null) {
            placementX = placement.getX();
            placementY = placement.getY();
        }
        if (placement != null) {
            this.bitmap = placement.getBitmap();
            if (BitmapHelper.isAvailable(this.bitmap)) {
                // The name becomes the decimal hash code of the placed bitmap, so it changes with
                // each new bitmap.
                setName(String.format("%s", this.bitmap.hashCode()));
            }
        }
        if (makeCopy && BitmapHelper.isAvailable(this.bitmap)) {
            bitmapCopy = this.bitmap.copy(this.bitmap.getConfig(), false);
        }
        // 同步后续效果
        for (ImageEffect child : children) {
            shareWith(child);
        }
    }

    /**放置图像的策略，进行 bitmap 初始化，位置初始化操作*/
    public void setSourceBitmap(Bitmap bitmap) {
        // First call keeps the incoming bitmap and makes a copy. Later calls recycle the previous
        // bitmap when a usable other one replaces it, and make no copy.
        applyBitmap(bitmap, !firstLoad, firstLoad);
        firstLoad = false;
    }

    public boolean shareWith(ImageEffect image) {
        if (image == null || placement == null) {
            return false;
        }

        // Only effects on the same preview can share. The child is disabled, so its base drawOn
        // returns false, and it receives this very placement object, so changes made through it
        // are seen by both effects.
        if (preview == image.getPreview()) {
            image.setEnabled(false);
            image.setPlacement(placement);
            image.setCopy(bitmapCopy);
            return true;
        } else {
            Log.e(TAG, "Try to share image with a non-cooperate effect!");
            return false;
        }
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    protected void setPlacement(PlacedBitmap bitmap) {
        this.placement = bitmap;
        // The placement and its bitmap must be non-null. The name here uses a hexadecimal hash,
        // unlike the decimal one set by applyBitmap.
        this.bitmap = placement.getBitmap();
        setName(String.format("Image@0x%x", this.bitmap.hashCode()));
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    /**
     * Example: a 1080x1920 preview with paddings 20 and 40 gives a 1040x1840 box, and a 2000x1000
     * image scales to 1040x520 centred at (20, 700). The source is not recycled. The offsets come
     * from integer division, so an odd leftover loses half a pixel.
     */
    protected PlacedBitmap fitBitmap(Bitmap image) {
        float minimalHorizontalPadding = preview.getMinimalHorizontalPadding();
        float minimalVerticalPadding = preview.getMinimalVerticalPadding();
        Bitmap scaled = BitmapUtils.scaleAndRecycle(image,
                (int)(preview.getWidth() - 2 * minimalHorizontalPadding),
                (int)(preview.getHeight() - 2 * minimalVerticalPadding),
                false);
        float x = (preview.getWidth() - scaled.getWidth()) / 2;
        float y = (preview.getHeight() - scaled.getHeight()) / 2;
        // The scale limits are read here, so later setMaxScale or setMinScale calls do not affect
        // this placement.
        return new PlacedBitmap(scaled, x, y, maxScale, minScale, true);
    }

    /**
     * 用于自定义当前图片的位置.
     */
    public interface PlacementProvider {
        /**
         * Receives the preview as the parent view. A null result leaves the effect with no
         * placement, so drawOn draws nothing.
         */
        PlacedBitmap placeBitmap(View parent, Bitmap bitmap);
    }
}
