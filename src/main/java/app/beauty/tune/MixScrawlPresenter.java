/*
 * Brush presenter whose history mixes manual strokes with an automatic effect in a MixImageStack.
 * Strokes are recorded as OpenGL steps, and the effect, blended in at a chosen strength, is
 * recorded as native bitmap steps. An adjustment session opens with startAdjust, beginAdjust or
 * setPreview(true), which keep a base bitmap and a preview drawn at full strength; applyScale then
 * sets the blend strength on the tune group. applyAdjust ends it by committing a native step when
 * the strength counts as adjusted, and restoreOrigin ends it by putting back the last committed
 * state. Undo pops whichever kind of step is on top and clears the session state.
 */
package app.beauty.tune;

import android.content.Context;

import app.config.BeautyPrefs;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.norsato.beautymain.nativecontroller.MixImageStack;
import com.norsato.beautymain.nativecontroller.MixImageStackModel;
import com.norsato.beautymain.opengl.ImageRenderer;
import com.norsato.beautymain.opengl.MTGLSurfaceView;
import com.norsato.beautymain.opengl.TouchPoint;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup;
import com.norsato.beautymain.tune.AbsBaseScrawlGroup.ScrawlMode;
import com.norsato.beautymain.tune.AbstractTuneGroup;
import com.norsato.beautymain.tune.BaseTuneGroup;
import com.norsato.beautymain.widget.UpShowView;
import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.types.NativeBitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.TextUtils;

/**
 * 混合美化笔刷
 */
public abstract class MixScrawlPresenter extends BaseScrawlPresenter {
    /**
     * True when the current strength is non-zero or keepAdjusted forces it; it decides whether
     * applyAdjust commits a step.
     */
    private boolean adjusted = false;
    private boolean wasAdjusted = false;
    /**
     * Set by beginAdjust when an earlier strength was non-zero, so moving the slider back to zero
     * still counts as adjusted.
     */
    private boolean keepAdjusted = false;
    /**
     * Set only by beginAdjust; it makes applyPendingStep re-upload the image even when the stack
     * is at its original step.
     */
    private boolean pendingStep = false;
    /**
     * True once a session has baked the current result into baseBitmap and uploaded it as the
     * renderer texture; restoreGlStep, showOriginal and showRedrawn read it to undo or reuse that
     * texture.
     */
    private boolean glStepPending = false;
    /**
     * The image the effect is blended onto; previewBitmap is its copy with the effect drawn at
     * full strength, and resetBitmaps recycles both.
     */
    private NativeBitmap baseBitmap;
    private NativeBitmap previewBitmap;
    /**
     * Last strength passed to applyScale; applyAdjust stores it times 100 in the step model.
     */
    protected float scale;
    protected MixImageStack imageStack;
    protected AbstractTuneGroup tuneGroup2;

    public MixScrawlPresenter(Context context, AbsBaseScrawlGroup baseScrawlGroup, MTGLSurfaceView glView, UpShowView upShowView) {
        super(context, baseScrawlGroup, glView, upShowView);
        if (!(baseScrawlGroup instanceof AbstractTuneGroup))
            throw new ClassCastException("baseScrawlGroup must be a AbsAutoProgressMixGroup");
        this.tuneGroup2 = (AbstractTuneGroup) baseScrawlGroup;
        // Built on the presenter's bitmap and given the group's OpenGL stack, so both kinds of
        // step live in one history.
        this.imageStack = new MixImageStack(bitmap);
        imageStack.setOpenGLStack(baseScrawlGroup.getOpenGLStack());
    }

    /**
     * Draws the automatic effect onto the given bitmap; every caller here passes 1.0 to get the
     * full-strength preview, and the visible blend comes from the group's strength.
     */
    protected abstract void drawAdjust(NativeBitmap bitmap, float alpha);


    @Override
    protected boolean isScrawlActive() {
        // Brushing needs changed set first, and the eraser is allowed only while an OpenGL stroke
        // is on top; with a native step on top, only non-eraser modes draw.
        return changed && (imageStack.isLastStepOpenGL() || scrawlMode != AbsBaseScrawlGroup.ScrawlMode.ERASER);
    }

    @Override
    public void undo() {
        // An OpenGL step is undone in the GL stack alone. Afterwards the FBO record is refreshed
        // if another GL step is on top, or the FBO stack is flushed when the top is no longer a GL
        // step.
        if (imageStack.isLastStepOpenGL()) {
            imageStack.openGLUndo();
            if (imageStack.isLastStepOpenGL())
                tuneGroup2.recordCurrentFbo();
            else
                tuneGroup2.flushFboStack();
        } else {
            NativeBitmap b = NativeBitmap.createBitmap();
            // nativeUndo fills b with the state below the popped step; when it returns false, a
            // copy of the presenter's bitmap is shown instead.
            if (!imageStack.nativeUndo(b) && bitmap != null) {
                b = bitmap.copy();
            }
            // Drops the newest TuneRecord, which applyAdjust adds with each native step of
            // non-zero strength.
            if (records != null && !records.isEmpty()) {
                records.remove(records.size() - 1);
            }
            applyBitmap2(b);
            if (imageStack.isLastStepOpenGL())
                tuneGroup2.recordCurrentFbo();
            // b has already been uploaded and loaded by applyBitmap2, so it can be recycled.
            b.recycle();
        }
        // Any half-finished adjustment is discarded, since its base and preview were built from
        // the state just undone.
        resetBitmaps();
        glView.requestRender();
    }


    private void resetBitmaps() {
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
        if (previewBitmap != null) {
            previewBitmap.recycle();
            previewBitmap = null;
        }
        adjusted = false;
        keepAdjusted = false;
        pendingStep = false;
        glStepPending = false;
    }

    /**
     * Re-uploads the renderer texture and rebuilds the group's buffers before loading, so the
     * group draws over the given image rather than the previous texture; the magnifier is hidden
     * because no preview is shown.
     */
    private void applyBitmap2(NativeBitmap bitmap) {
        NativeBitmap bmp = bitmap;
        renderer.updateTexture(bmp.getImage(), true);
        tuneGroup2.createBuffers();
        applyBitmap(bmp);
        tuneGroup2.setMagnifierVisible(false);
        tuneGroup2.loadBitmap(bmp.getImage(), true);
    }

    @Override
    public boolean canUndo() {
        return imageStack.canUndo();
    }

    public boolean isOpenGlStackModified() {
        return !imageStack.isOpenGLStackOri();
    }

    public boolean isLastStepGl() {
        return imageStack.isLastStepOpenGL();
    }

    public boolean isNativeStackOri() {
        return imageStack.isNativeStackOri();
    }

    public boolean hasBitmaps() {
        return baseBitmap != null && previewBitmap != null;
    }

    /**
     * Reopens the preview from the kept bitmaps: a native step on top is popped, the base goes
     * back into the renderer, the full-strength preview goes into the group, and curProgress
     * restores the blend. When either bitmap is missing nothing is reloaded, though gestures stay
     * disabled.
     */
    public void revertAdjust(float curProgress) {
        disableGesture();
        if (baseBitmap != null && previewBitmap != null) {
            if (!imageStack.isLastStepOpenGL())
                imageStack.nativeUndo();
            renderer.updateTexture(baseBitmap.getImage(), true);
            tuneGroup2.createBuffers();
            tuneGroup2.setMagnifierVisible(true);
            tuneGroup2.loadBitmap(previewBitmap.getImage(), true);
            applyScale(curProgress);
        }
    }

    public void applyAdjust() {
        enableGesture();
        if (adjusted) {
            // b is filled by processBitmap and pushed as a native step, with the strength kept as
            // a percentage; for example, scale 0.35 is stored as 35.0.
            NativeBitmap b = NativeBitmap.createBitmap();
            processBitmap(b);
            ArrayList<Float> al = new ArrayList<>();
            al.add(scale * 100);
            imageStack.addNativeStep(b, new ImageStackModel(null, al));
            applyBitmap2(b);
            glView.requestRender();
            // With keepAdjusted, a zero strength can still commit a step, but no TuneRecord is
            // added for it.
            if (scale != 0) {
                TuneRecord effectItem = new TuneRecord();
                effectItem.setAlpha(scale);
                records.add(effectItem);
            }
        } else {
            // Nothing to commit, so the last committed state is restored; restoreGlStep also
            // re-uploads the texture that a baked GL result replaced.
            if (glStepPending)
                restoreGlStep();
            else
                restoreNativeStep();
        }
    }

    public void applyPendingStep() {
        ImageRenderer tmpRenderer = renderer;
        // Re-uploads the presenter's bitmap as the texture when the history is off its original
        // step or beginAdjust left a pending step; the null checks let renderer, bitmap or group
        // be unset.
        if (!imageStack.isCurrentStepOri() || pendingStep) {
            NativeBitmap b = bitmap;
            if (tmpRenderer != null && b != null)
                tmpRenderer.updateTexture(b.getImage(), true);
            BaseTuneGroup tmpScrawlGroup = tuneGroup2;
            if (tmpScrawlGroup != null)
                tmpScrawlGroup.createBuffers();
        }
    }

    public void startAdjust(float curProgress) {
        disableGesture();
        // With an OpenGL stroke on top, the current result is baked via processBitmap and uploaded
        // as the renderer texture, and glStepPending records that the texture was replaced.
        if (imageStack.isLastStepOpenGL()) {
            baseBitmap = NativeBitmap.createBitmap();
            processBitmap(baseBitmap);
            renderer.updateTexture(baseBitmap.getImage(), true);
            tuneGroup2.createBuffers();
            glStepPending = true;
        } else
            baseBitmap = imageStack.getLastNativeBitmap();
        // The effect is drawn at full strength into the copy; the group then blends it over the
        // base by the strength set in applyScale, e.g. 0.5 for half strength.
        previewBitmap = baseBitmap.copy();
        drawAdjust(previewBitmap, 1.0f);
        scrawlGroup.setMagnifierVisible(true);
        tuneGroup2.loadBitmap(previewBitmap.getImage(), false);
        applyScale(curProgress);
    }

    protected void beginAdjust(float alpha) {
        disableGesture();
        baseBitmap = NativeBitmap.createBitmap();
        processBitmap(baseBitmap);
        renderer.updateTexture(baseBitmap.getImage(), true);
        tuneGroup2.createBuffers();
        glStepPending = true;
        pendingStep = true;
        // Carries adjusted across repeated beginAdjust calls: if an earlier strength was non-zero,
        // a later applyScale(0) still leaves adjusted true.
        keepAdjusted |= adjusted;
        previewBitmap = baseBitmap.copy();
        drawAdjust(previewBitmap, 1.0f);
        tuneGroup2.setMagnifierVisible(true);
        tuneGroup2.loadBitmap(previewBitmap.getImage(), false);
        applyScale(alpha);
    }

    public void setPreview(boolean isPreview) {
        if (isPreview) {
            disableGesture();
            // Unlike startAdjust, this reloads the group's texture and sets changed, so brushing
            // is allowed after this preview.
            scrawlGroup.reloadTexture(context);
            baseBitmap = imageStack.getLastNativeBitmap();
            previewBitmap = baseBitmap.copy();
            drawAdjust(previewBitmap, 1.0f);
            scrawlGroup.setMagnifierVisible(true);
            scrawlGroup.loadBitmap(previewBitmap.getImage(), true);
            glView.requestRender();
            changed = true;
        }else {
            revertToOrigin();
        }
    }

    public void applyScale(float alpha) {
        scale = alpha;
        tuneGroup2.setStrength(alpha);
        glView.requestRender();
        // wasAdjusted and adjusted take the raw result, e.g. 0.4 gives true and 0 gives false;
        // keepAdjusted then overrides adjusted only.
        wasAdjusted = adjusted = alpha != 0;
        if (keepAdjusted) {
            adjusted = true;
        }
    }

    public boolean isAdjusted() {
        return adjusted;
    }

    public List<ImageStackModel> getNativeAnalyticsSteps() {
        return imageStack.getNativeAnalyticsStepQueue();
    }

    // 3: 手动加自动, 1: 仅自动, 2: 仅手动或未使用
    public int getStackMode() {
        // Scans every step. Any GL step marks manual use, and a native step counts as automatic
        // unless the native stack is still original and no strength is set. For example, one brush
        // stroke plus a committed effect gives 3, and the effect alone gives 1.
        List<MixImageStackModel> list = imageStack.getMixStepList();
        int mode = 2;
        boolean isGlStep = false;
        boolean isNativeStep = false;
        if (list != null && !list.isEmpty()) {
            for (MixImageStackModel i : list) {
                if (i.isGLStep())
                    isGlStep = true;
                else if (imageStack.isNativeStackOri() && !adjusted)
                    ;
                else
                    isNativeStep = true;
            }
        }
        if (isGlStep && isNativeStep) {
            mode = 3;
        } else if (isGlStep) {
            mode = 2;
        } else if (isNativeStep) {
            mode = 1;
        }
        return mode;
    }

    public void restoreOrigin() {
        enableGesture();
        if (glStepPending)
            restoreGlStep();
        else
            restoreNativeStep();
        resetBitmaps();
    }

    private void restoreNativeStep() {
        // Shows the last committed native image without touching the renderer texture, which suits
        // sessions that did not replace it; the FBO stack is then synced to the step on top, as in
        // undo.
        NativeBitmap b = imageStack.getLastNativeBitmap();
        applyBitmap(b);
        tuneGroup2.setMagnifierVisible(false);
        tuneGroup2.loadBitmap(b.getImage(), true);
        if (imageStack.isLastStepOpenGL()) {
            tuneGroup2.recordCurrentFbo();
        } else {
            tuneGroup2.flushFboStack();
        }
        glView.requestRender();
    }

    private void restoreGlStep() {
        // Same as restoreNativeStep, but first puts the committed image back into the renderer,
        // replacing the baked result that startAdjust or beginAdjust uploaded.
        NativeBitmap b = imageStack.getLastNativeBitmap();
        renderer.updateTexture(b.getImage(), true);
        tuneGroup2.createBuffers();
        applyBitmap(b);
        tuneGroup2.setMagnifierVisible(false);
        tuneGroup2.loadBitmap(b.getImage(), true);
        if (imageStack.isLastStepOpenGL()) {
            tuneGroup2.recordCurrentFbo();
        } else {
            tuneGroup2.flushFboStack();
        }
        glView.requestRender();
    }

    @Override
    public boolean shouldProcess() {
        // Work remains when the history is off its original step or a non-zero or kept strength is
        // pending.
        return !imageStack.isCurrentStepOri() || adjusted;
    }

    @Override
    public void showOriginal() {
        // When a native step or a baked GL texture has replaced the original, the presenter's
        // bitmap is uploaded again before the base class shows the original.
        if (!imageStack.isNativeStackOri() || glStepPending) {
            ImageRenderer tmpRenderer = renderer;
            NativeBitmap b = bitmap;
            if (b != null) {
                tmpRenderer.updateTexture(b.getImage(), true);
            }
        }
        super.showOriginal();
    }

    @Override
    public void showRedrawn() {
        // Restores the image the redrawn view sits on: the baked base while a GL step is pending,
        // otherwise the last native step; with neither, the texture is left as it is.
        if (glStepPending) {
            renderer.updateTexture(baseBitmap.getImage(), true);
        } else if (!imageStack.isNativeStackOri()) {
            renderer.updateTexture(imageStack.getLastNativeBitmap().getImage(), true);
        }
        super.showRedrawn();
    }

    @Override
    protected void startScrawl(TouchPoint point) {
        // Starting a stroke ends any adjustment session. queueFboDraw gets true unless a GL stroke
        // is on top, and one OpenGL step is pushed per stroke with the current mode, so undo
        // removes a whole stroke at once.
        tuneGroup2.setShowMode(BaseTuneGroup.ShowMode.SHOW_SCRAWL);
        resetBitmaps();
        if (imageStack.isLastStepOpenGL()) {
            tuneGroup2.queueFboDraw(false);
        } else {
            tuneGroup2.queueFboDraw(true);
        }
        pushOpenGlStep(scrawlMode);
        handleTouch(point);
    }

    private void pushOpenGlStep(ScrawlMode mode) {
        imageStack.addOpenGLStep(mode);
    }

    public void fillAnalytics(Map<String, String> params, int alpha, String suffix) {
        // Classifies steps the same way as getStackMode and writes two keys built from suffix, the
        // mode label and the slider value. alpha is reported only when the automatic effect
        // counts, so strokes alone give the manual label with the slider value marked no; with no
        // steps in use, the unused label is written.
        List<MixImageStackModel> list = imageStack.getMixStepList();
        boolean isGlStep = false;
        boolean isNativeStep = false;
        String mode = "";
        String progress = "";
        if (list != null && !list.isEmpty()) {
            for (MixImageStackModel i : list) {
                if (i.isGLStep())
                    isGlStep = true;
                else if (imageStack.isNativeStackOri() && !adjusted)
                    ;
                else
                    isNativeStep = true;
            }
        }
        if (isGlStep && isNativeStep) {
            progress = String.valueOf(alpha);
            mode = "手动加自动";
        } else if (isNativeStep) {
            progress = String.valueOf(alpha);
            mode = "自动";
        } else if (isGlStep) {
            mode = "手动";
            progress = "否";
        }
        if (!TextUtils.isEmpty(mode)) {
            params.put(suffix + "模式", mode);
            params.put(suffix + "滑杆值", progress);
        } else {
            params.put(suffix + "模式", "未使用");
            params.put(suffix + "滑杆值", "否");
        }
        // The source key is added only under this preference, and its value depends on whether a
        // face is selectable.
        if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
            params.put("来源", ImageEditManager.getInstance().isFaceSelectable() ? "deeplink" : "常规");
        }
    }

    // The editor's fragments name these this way.

    /** Sets the blend strength (0..1) of the auto effect. */
    public void setProgress(float progress) {
        // Goes through applyScale, so it also updates adjusted and requests a redraw.
        applyScale(progress);
    }

    public int getOperaMode() {
        // Same value as getStackMode: 1, 2 or 3.
        return getStackMode();
    }

    public boolean hasScrawl() {
        // Reports the changed flag, which revertToOrigin and setPreview(true) set, rather than
        // whether any stroke exists.
        return isChanged();
    }
}
