/*
 * Drives the poster view that shows the photo inside a frame. setPhoto puts the photo in a plain
 * one-patch world. bindPatch switches the view to a frame poster's world after filling its photo
 * slots with that photo, and tints the frame's decorative image patches when a color is given;
 * applyColor re-tints the bound poster later. Tinting decodes the decorative asset at half size,
 * caches the last decode with its path, and draws it through a source-in color filter. If the
 * poster has photo slots and setPhoto has not supplied a usable photo, bindPatch stops before
 * showing the poster.
 */
package com.norsato.beautymain.frame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norsato.puzzle.patchedworld.ImagePatch;
import com.norsato.puzzle.patchedworld.PatchView;
import com.norsato.puzzle.patchedworld.PatchedWorld;
import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.puzzle.patchedworld.PosterPhotoPatch;
import com.norsato.puzzle.patchedworld.VisualPatch;
import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.bitmap.BitmapHelper;
import com.renvozo.library.uxkit.widget.color.AbsColorBean;

import java.io.IOException;
import java.io.InputStream;

@DigestEvaluable(
        dimensions = {"image_hue", "content"}
)
public class FrameRenderer {
    // Last usable photo from setPhoto; bindPatch copies it into each poster photo slot.
    private Bitmap photoBitmap;

    // Poster last passed to bindPatch. applyColor works on its world and does nothing before the
    // first bind.
    private PosterEntity patchData;

    private PatchedWorldView view;

    // Cached half-size decode of the most recently decoded frame image asset, kept with its path.
    // It is reused for each color, and bindPatch recycles it.
    private Bitmap blurredBitmap;

    // Asset path the cached bitmap was decoded from, compared to decide whether to decode again.
    private String blurredFilePath;

    public FrameRenderer(PatchedWorldView view) {
        this.view = view;
        configureView();
    }

    /* 配置图片容器 */
    private void configureView() {
        // Swapping starts off and the view is set for one photo and one expression; bindPatch
        // turns swapping on once a poster is shown.
        view.setSupportSwapPatchPhoto(false);
        view.setExpressionAmount(1);
        view.setUseWorldMaskView(false);
        view.setPhotoAmount(1);
        view.setOnCheckedChangeListener(new EmptyPatchedWorldListener(this));
    }

    public void setPhoto(Bitmap photoBmp) {
        // Unusable bitmaps are ignored, keeping the previous photo and world.
        if (BitmapHelper.isAvailable(photoBmp)) {
            photoBitmap = photoBmp;
            PatchedWorld world = new PatchedWorld(photoBmp.getWidth(), photoBmp.getHeight());
            // A world sized to the photo carries the photo on its base patch, both as bitmap and
            // as cache.
            world.getBasePatch().setIndex(2).setBitmap(photoBmp);
            world.getBasePatch().setCachedBitmap(photoBmp);
            view.setPatchedWorld(world);
        }
    }

    /*
     * 获取bitmap
     */
    @Nullable
    public Bitmap captureBitmap() {
        // Captured at scale 1.0; null when there is no view.
        return view != null ? view.getPatchBitmap(1.0f) : null;
    }

    public void applyColor(@Nullable AbsColorBean color) {
        if (patchData != null) {
            PatchedWorld puzzle = patchData.getPuzzle();
            // A null color or a poster without a world leaves the display unchanged.
            if (puzzle != null && color != null) {
                tintImagePatches(puzzle, color.getColor(), true);
                // The base patch order is set to the color value, as bindPatch also does.
                puzzle.getBasePatch().setOrder(color.getColor());
                // Invalidation is posted to the UI thread because this is called from a background
                // task.
                ThreadUtils.runOnUiThread(() -> view.invalidate());
            }
        }
    }

    public void bindPatch(@NonNull PosterEntity patchData, @Nullable AbsColorBean color, boolean autoZoomIn) {
        // Returns without changes when there is no poster or view.
        if (patchData == null || view == null) {
            return;
        }
        // Stored before any early return, so a later applyColor targets this poster even if
        // binding stops below.
        this.patchData = patchData;
        view.setWorldScrollableOnYAxis(false);
        view.setPhotoPatchConfined(true);
        patchData.preparePuzzle();
        PatchedWorld puzzle = patchData.getPuzzle();
        if (puzzle == null) {
            return;
        }
        // If a photo slot could not be filled, binding stops here and the previous world stays on
        // screen.
        if (!fillPosterPhotos(puzzle)) {
            return;
        }
        puzzle.resetBasePatch();
        puzzle.refreshPatches();
        // The previous world's patches are released once the new world is set.
        PatchedWorld old = view.setPatchedWorld(puzzle);
        if (old != null) old.releasePatches();
        // The cached decode is recycled, so the new poster's assets are decoded afresh when
        // tinted.
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }

        if (color != null) {
            puzzle.getBasePatch().setOrder(color.getColor());
            // Tinted with animated false, so no per-patch invalidation is posted; the relayout
            // below redraws the view.
            tintImagePatches(puzzle, color.getColor(), false);
        }

        // View changes run on the UI thread after the world is ready, and swapping is enabled only
        // at this point.
        ThreadUtils.runOnUiThread(() -> {
            view.slideInImages();
            view.relayout(true);
            view.setSupportSwapPatchPhoto(true);
            view.setWorldScrollableOnYAxis(false);
            view.setPhotoPatchConfined(true);
        });
    }

    private boolean fillPosterPhotos(@NonNull PatchedWorld puzzle) {
        boolean isBitmapsReady = true;
        // Holds the patch list's lock so the list cannot change while photo slots are filled.
        synchronized (puzzle.getPatches()) {
            for (VisualPatch patch : puzzle.getPatches()) {
                if (patch instanceof PosterPhotoPatch) {
                    PosterPhotoPatch photoPatch = (PosterPhotoPatch) patch;
                    // Every photo slot gets the same photo. One unusable photo marks the whole
                    // fill as failed, but the loop still visits the rest.
                    if (BitmapHelper.isAvailable(photoBitmap)) {
                        photoPatch.updateBitmap(photoBitmap);
                    } else {
                        isBitmapsReady = false;
                    }
                }
            }
        }
        return isBitmapsReady;
    }

    private boolean tintImagePatches(@NonNull PatchedWorld puzzle, int color, boolean animated) {
        boolean isBitmapsReady = true;
        synchronized (puzzle.getPatches()) {
            for (VisualPatch patch : puzzle.getPatches()) {
                // Only decorative image patches are tinted; photo slots are skipped.
                if (patch instanceof ImagePatch && !(patch instanceof PosterPhotoPatch)) {
                    ImagePatch imagePatch = (ImagePatch) patch;
                    String file = patch.getFilePath();
                    // The asset is decoded only when no usable cache of this patch's file exists.
                    if (!TextUtils.isEmpty(file) && (blurredBitmap == null || (blurredBitmap != null && blurredBitmap.isRecycled()) || !file.equals(blurredFilePath))) {
                        // The cache is cleared before opening, so a failed open leaves it null
                        // while the path is already set to this file.
                        blurredBitmap = null;
                        blurredFilePath = file;
                        InputStream is = null;
                        try {
                            is = BaseApplication.getApplication().getAssets().open(file);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // inSampleSize 2 halves each side, so an 800 by 600 asset decodes to
                            // 400 by 300, a quarter of the pixels.
                            options.inSampleSize = 2;
                            options.inJustDecodeBounds = false;
                            blurredBitmap = BitmapFactory.decodeStream(is, null, options);
                        } catch (IOException e) {
                            e.printStackTrace();
                            isBitmapsReady = false;
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // Each patch gets its own new tinted copy, and the cached decode stays
                    // untouched for later colors.
                    Bitmap filteredBitmap = tintBitmap(blurredBitmap, color);
                    if (BitmapHelper.isAvailable(filteredBitmap)) {
                        imagePatch.setDrawable(new BitmapDrawable(BaseApplication.getApplication().getResources(), filteredBitmap));
                        int typeId = imagePatch.getTypeId();
                        PatchView patchView = view.findImagePatchView(typeId);
                        // Only animated calls, which come from applyColor, post an invalidate for
                        // the patch view.
                        if (patchView != null && animated) {
                            ThreadUtils.runOnUiThread(() -> patchView.invalidate());
                        }
                    } else {
                        isBitmapsReady = false;
                    }
                }
            }
        }
        return isBitmapsReady;
    }

    /*
     * 调整颜色
     */
    public static Bitmap tintBitmap(Bitmap inBitmap, int tintColor) {
        if (!BitmapHelper.isAvailable(inBitmap)) {
            return inBitmap;
        }
        try {
            // The output keeps the input's size and config.
            Bitmap outBitmap = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), inBitmap.getConfig());
            Canvas canvas = new Canvas(outBitmap);
            Paint paint = new Paint();
            // SRC_IN keeps the input's alpha and replaces its color with the tint, so the frame
            // shape becomes a flat color with its edges kept.
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(inBitmap, 0, 0, paint);
            return outBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return inBitmap;
        }
    }

    /*
     * 保存bitmap
     */
    public void saveBitmap(BitmapCallback callback, boolean notify) {
        // The capture and the callback both run inside the task started here, not in this call.
        TaskExecutor.executeFast(new SaveBitmapTask(this, "saveBitmap", notify, callback));
    }

    // isBitmapReady is true only when the captured bitmap is usable.
    public interface BitmapCallback {
        void onBitmapReady(boolean isBitmapReady, Bitmap bitmap);
    }
}
