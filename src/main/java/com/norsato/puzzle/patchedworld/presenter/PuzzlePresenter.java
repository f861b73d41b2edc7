/*
 * Drives a puzzle editor. It owns the image provider, configures the PatchedWorldView, and tracks
 * the selected photo slot, layout ratio and scale. applyPuzzle hands a poster to ApplyPuzzleTask,
 * which fills the world's photo patches from the provider in the background and finishes view
 * setup on the main thread. loadPatchPhoto replaces one image, and then refreshPatches pushes the
 * new bitmaps into the patch views. saveBitmap captures the view to a file through SaveBitmapTask.
 */
package com.norsato.puzzle.patchedworld.presenter;

import android.graphics.Bitmap;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norsato.puzzle.patchedworld.AlbumClickListener;
import com.norsato.puzzle.patchedworld.PatchView;
import com.norsato.puzzle.patchedworld.PatchedWorld;
import com.norsato.puzzle.patchedworld.PatchedWorldListener;
import com.norsato.puzzle.patchedworld.PatchedWorldView;
import com.norsato.puzzle.patchedworld.PosterPhotoPatch;
import com.norsato.puzzle.patchedworld.VisualPatch;
import com.norsato.puzzle.patchedworld.codingUtil.DigestEvaluable;
import com.norsato.puzzle.patchedworld.codingUtil.DigestField;
import com.norsato.puzzle.patchedworld.poster.AspectRatio;
import com.norsato.puzzle.patchedworld.poster.PosterConstants;
import com.norsato.puzzle.patchedworld.poster.PosterEntity;
import com.norsato.puzzle.patchedworld.pipeline.ImagePipelineWarehouse;
import com.norsato.util.TaskExecutor;
import com.norsato.util.ThreadUtils;
import com.renvozo.library.helper.bitmap.BitmapHelper;
import com.renvozo.library.helper.device.DensityUtil;

@DigestEvaluable(dimensions = { "image_hue", "content" })
public class PuzzlePresenter implements PatchedWorldListener {

    public interface SaveCallback {
        void onBitmapSaved(boolean result, String filePath);
    }

    public interface StateListener {
        void onStarted();

        void onFinished();
    }

    private static final int THUMB_SIZE = 150;
    private static final int CANVAS_WIDTH = DensityUtil.getScreenWidth() - DensityUtil.dip2px(15f) * 2;
    private static final int CANVAS_HEIGHT = DensityUtil.getScreenHeight() - DensityUtil.dip2px(73f - 10) - DensityUtil.dip2px(14f);

    // Last poster given to applyPuzzle; SaveBitmapTask reads its name for the analytics event.
    PosterEntity sourcePhoto;
    // Set only after a successful save; it is passed to the save callback after every attempt.
    String savedPath;
    // Assigned by ApplyPuzzleTask before bitmaps are applied; the methods here read the world from
    // worldView instead.
    @DigestField(dimensions = { "content", "image_hue" })
    PatchedWorld world;
    private int expressionAmount = 3;
    // A value of 1 makes images key under Integer.MAX_VALUE instead of a hue and makes every slot
    // refresh together.
    int photoAmount = 3;
    // -1 until WorldViewListener reports a checked slot; volatile so background tasks see the
    // latest value.
    volatile int selectedIndex = -1;
    // Layout and scale are kept so PostApplyRunnable can reapply them after a new world is
    // installed.
    AspectRatio layout = PosterConstants.RATIO_1_1;
    private float defaultScale = 0.02f;
    float scale = defaultScale;

    // Supplies source and processed bitmaps by hue for the whole presenter; releaseBitmaps frees
    // them.
    @DigestField(dimensions = "content")
    private ImagePipelineWarehouse bitmapProvider = new ImagePipelineWarehouse();
    PatchedWorldView worldView;
    TextView hintText;

    // Because initView runs here, the view has its counts and check listener before any puzzle is
    // applied.
    public PuzzlePresenter(PatchedWorldView view, TextView hintText, int photoAmount) {
        worldView = view;
        this.hintText = hintText;
        this.photoAmount = photoAmount;
        initView();
    }

    private void initView() {
        worldView.setPhotoAmount(photoAmount);
        worldView.setExpressionAmount(expressionAmount);
        worldView.setUseWorldMaskView(true);
        worldView.setOnCheckedChangeListener(new WorldViewListener(this));
    }

    // Returns the selected photo patch's hue, or -1 when there is no selection, world or view.
    public int getPatchId() {
        PosterPhotoPatch patch = getSelectedPatch();
        if (null != patch) {
            return patch.getHue();
        }
        return -1;
    }

    public void releaseBitmaps() {
        if (null != bitmapProvider) {
            bitmapProvider.cleanUp(true);
        }
    }

    // Renders the patches at scale 1; SaveBitmapTask calls this off the main thread.
    @Nullable
    public Bitmap captureBitmap() {
        if (null != worldView) {
            return worldView.getPatchBitmap(1f);
        }
        return null;
    }

    /* package */ PosterPhotoPatch getSelectedPatch() {
        if (null != worldView) {
            PatchedWorld world = worldView.getPatchedWorld();
            if (null != world) {
                return world.findPhotoPatch(selectedIndex);
            }
        }
        return null;
    }

    public void setAlbumClickListener(AlbumClickListener albumClickListener) {
        if (null != worldView) {
            worldView.setOnClickAlbumListener(albumClickListener);
        }
    }

    public void prepareBitmaps(ImagePipelineWarehouse.Config config, ImagePipelineWarehouse.Callback2 callback) {
        bitmapProvider.load(config, callback);
    }

    // For example, with photoAmount 3 the image is stored under its hue, while with photoAmount 1
    // it goes under Integer.MAX_VALUE whatever the hue.
    public void loadPatchPhoto(int hue, String path, ImagePipelineWarehouse.Callback2 callback) {
        if (null == bitmapProvider)
            return;
        bitmapProvider.replaceImageWithCallback(photoAmount == 1 ? Integer.MAX_VALUE : hue, path,
                new EffectAppliedCallback(this, callback));
    }

    // Returns at once, after disabling Y scrolling and confining patches; the world is built and
    // installed by the queued task.
    public void applyPuzzle(@NonNull PosterEntity posterEntity, boolean useStored, @Nullable StateListener callback) {
        if (null == posterEntity || null == bitmapProvider || null == worldView)
            return;
        sourcePhoto = posterEntity;
        worldView.setWorldScrollableOnYAxis(false);
        worldView.setPhotoPatchConfined(true);

        TaskExecutor.executeFast(new ApplyPuzzleTask(this, "applyPuzzleEffect", posterEntity, useStored));
    }

    /* package */ boolean applyBitmapsToWorld(@NonNull PatchedWorld world, boolean useStored) {
        // Treats hue -1 as 0 and passes !useStored as the provider's second flag. Returns false if
        // any photo patch got no usable bitmap, but the others are still updated.
        boolean result = true;
        // Holds the patch list's monitor for the whole loop, so other code synchronizing on it
        // waits.
        synchronized (world.getPatches()) {
            for (VisualPatch patch : world.getPatches()) {
                if (patch instanceof PosterPhotoPatch) {
                    PosterPhotoPatch photoPatch = (PosterPhotoPatch) patch;
                    int hue = photoPatch.getHue();
                    if (hue == -1)
                        hue = 0;
                    Bitmap bitmap = bitmapProvider.getBitmap(hue, !useStored);
                    if (BitmapHelper.isAvailable(bitmap))
                        photoPatch.updateBitmap(bitmap);
                    else {
                        result = false;
                    }
                }
            }
        }
        return result;
    }

    // With save false, nothing is captured and the callback gets true plus the current savedPath.
    public void saveBitmap(PuzzlePresenter.SaveCallback c, boolean save) {
        TaskExecutor.executeFast(new SaveBitmapTask(this, "saveBitmap", save, c));
    }

    // Storing the scale lets setLayout and PostApplyRunnable restore it later.
    @MainThread
    public void setScale(float scale) {
        if (null == worldView)
            return;
        this.scale = scale;
        worldView.scalePatchesMatching(scale, null);
        worldView.invalidate();
    }

    // Null view or ratio does nothing. Patches are scaled to 0 before the ratio is applied; then
    // the base patch is reset, the view relaid out and the stored scale restored.
    public void setLayout(AspectRatio ratio) {
        if (null == worldView || null == ratio)
            return;
        this.layout = ratio;
        worldView.scalePatchesMatching(0.0f, null);
        worldView.applyLayoutRatio(ratio);
        PatchedWorld world = worldView.getPatchedWorld();
        if (null != world) {
            world.resetBasePatch();
        }
        worldView.relayout(true);
        setScale(scale);
    }

    // Integer.MAX_VALUE refreshes every photo slot, any other value only that slot
    public void refreshPatches(int updateIndex) {
        PatchedWorld world = worldView.getPatchedWorld();
        if (null == world)
            return;
        // State 3 skips per-view invalidation; instead, the whole world is refreshed and relaid
        // out at the end.
        boolean stored = world.getState() == 3;
        boolean refreshed = true;
        if (updateIndex == Integer.MAX_VALUE) {
            // Checks nine slots; a slot with no view still has its processed bitmap requested from
            // the provider.
            for (int i = 0; i < 9; i++) {
                PatchView view = worldView.findPosterPhotoView(i);
                if (view != null) {
                    PosterPhotoPatch patch = (PosterPhotoPatch) view.getPatch();
                    Bitmap bitmap = bitmapProvider.getBitmap(patch.getHue(), true);
                    if (BitmapHelper.isAvailable(bitmap)) {
                        // The patch is reset before taking the new bitmap; mirrored patches are
                        // not recentred.
                        patch.reset();
                        patch.updateBitmap(bitmap);
                        if (!patch.isMirrored())
                            view.recenter();
                        if (!stored)
                            view.postInvalidate();
                    }
                } else {
                    bitmapProvider.getProcessedBitmap(i);
                }
            }
        } else {
            PatchView view = worldView.findPosterPhotoView(updateIndex);
            if (view != null) {
                PosterPhotoPatch patch = (PosterPhotoPatch) view.getPatch();
                Bitmap bitmap = bitmapProvider.getBitmap(patch.getHue(), true);
                // Only a hue-0 patch triggers the full pass below; for example, refreshing a slot
                // whose hue is 2 updates just that view.
                refreshed = patch.getHue() == 0;
                if (BitmapHelper.isAvailable(bitmap)) {
                    patch.reset();
                    patch.updateBitmap(bitmap);
                    if (!patch.isMirrored())
                        view.recenter();
                    if (!stored)
                        view.postInvalidate();
                }
            } else {
                refreshed = false;
            }
        }
        // The all-slots branch keeps this true, so every photo patch is then refilled with
        // useStored false.
        if (refreshed) {
            applyBitmapsToWorld(world, false);
            if (!stored)
                worldView.postInvalidate();
        }
        if (stored) {
            world.refreshPatches();
            // The final relayout is posted to the main thread.
            ThreadUtils.runOnMainThread(new StopInteractionRunnable(this));
        }
    }

    @Override
    public void onPatchTouched(@Nullable PatchView patch, @NonNull MotionEvent event) {
        if (null != patch) {
            patch.setTouchInteractingIntentionAware(true);
        }
    }

    @Override
    public void onWorldAttached(@NonNull PatchedWorldView worldView) {

    }

    @Override
    public void onWorldDetached(@NonNull PatchedWorldView worldView) {

    }
}
