/*
 * Base for adjustable image effects with a preview pass and a commit pass over a private
 * ImageStack. execute restores the source image, runs the subclass's runAlgorithm on originBitmap,
 * then caches a scaled result on the stack; later previews replace the top entry instead of adding
 * one. executeAlternate runs finishAlgorithm and pushes a final entry, which ends the preview
 * series. The other public methods are aliases of these two and of resetStackData.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.mypage.effect.TuneRecord;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeImageEffect<A, M> extends EditProcessor {
    /**
     * Strength set by subclasses in runAlgorithm; the stack stores it as intensity * 100, and the
     * tune records use it as their alpha.
     */
    protected float intensity;
    /**
     * Set by every executeAlternate call, whatever its result.
     */
    private boolean applied = false;

    /**
     * 创建特效控制器
     *
     * @param funcname   功能名称，必须以.开头
     * @param stackCount 堆栈深度，根据操作特点
     */
    public NativeImageEffect(String funcname, int stackCount) {
        faceHolder = ImageEditManager.getInstance();
        NativeBitmap real = faceHolder.getRealBitmap();
        NativeBitmap show = faceHolder.getShowBitmap();
        // If either manager bitmap is null, the effect fields stay unset, and applyCacheStep
        // returns false because stack is null.
        if (real != null && show != null) {
            originBitmap = real.copy();// 原始的真实图片
            processedBitmap = show.copy();  // 处理后的展示图片
            previewBitmap = processedBitmap.copy(); // 展示图片的副本
            cacheFileName = funcname;
            // The stack depth from the subclass, used again when resetStackData reinitialises the
            // stack.
            mode = stackCount;
            stack = new ImageStack();
            pendingChange = false;
        } else {
            Debug.d(NativeImageEffect.class.getName(), ">>>real or show is null ? ");
        }
    }

    @SuppressWarnings("all")
    protected boolean applyCacheStep(A... args) {
        if (originBitmap != null && !originBitmap.isRecycled() &&
                faceHolder != null && stack != null) {
            if (processedBitmap != null)
                processedBitmap.recycle();
            int scaledWidth = faceHolder.getScaledWidth();
            int scaledHeight = faceHolder.getScaledHeight();
            if (scaledWidth == 0 || scaledHeight == 0)
                return false;
            processedBitmap = originBitmap.scale(scaledWidth, scaledHeight); // 用于展示的缓存对象
            ArrayList<Float> paramDatas = new ArrayList<>();
            // Stored as a percentage; for example, intensity 0.35 becomes 35.
            paramDatas.add(intensity * 100);

            // After the first preview only the top entry is replaced, so moving a slider many
            // times leaves one stack step; the last record's alpha follows the new intensity.
            if (pendingChange) {    // 如果已经有过变更记录了
                if (recordEntities != null && !recordEntities.isEmpty())    // 更新alpha记录
                    recordEntities.get(recordEntities.size() - 1).setAlpha(intensity);
                ImageStackModel model = new ImageStackModel(paramDatas);
                model.setOperaMode(1);
                stack.replaceCacheImage(originBitmap, processedBitmap, model);
            } else {    // 首次生效
                // A first preview at zero strength adds no record.
                if (intensity != 0 && recordEntities != null) {
                    TuneRecord record = new TuneRecord();
                    record.setAlpha(intensity);
                    recordEntities.add(record);
                }
                ImageStackModel model = new ImageStackModel(paramDatas);
                model.setOperaMode(1);
                stack.pushCacheImage(originBitmap, processedBitmap, model);
            }
            pendingChange = true;
            modified = true;
            return true;
        }
        return false;
    }

    protected boolean applyFinalStep(M... args) {
        NativeBitmap real = faceHolder.getRealBitmap();
        if (real == null)
            return false;
        if (processedBitmap != null)
            processedBitmap.recycle();
        int scaledWidth = faceHolder.getScaledWidth();
        int scaledHeight = faceHolder.getScaledHeight();
        if (scaledWidth == 0 || scaledHeight == 0)
            return false;
        processedBitmap = originBitmap.scale(scaledWidth, scaledHeight); // 用于展示的缓存对象
        // Clearing pendingChange makes the next execute start from the committed originBitmap
        // instead of restoring the previous stack image.
        pendingChange = false;
        dirty = false;

        // A record with alpha 0 is appended whenever the last strength was nonzero.
        if (intensity != 0 && recordEntities != null) {
            TuneRecord record = new TuneRecord();
            record.setAlpha(0);
            recordEntities.add(record);
        }
        ImageStackModel model = new ImageStackModel();
        // Mode 2 marks a committed step; previews use mode 1.
        model.setOperaMode(2);
        stack.pushCacheImage(originBitmap, processedBitmap, model);
        modified = true;
        return true;
    }

    @SuppressWarnings("all")
    protected boolean restoreSourceImage(A... args) {
        // Only after a preview was cached: the preview result in originBitmap is recycled and
        // replaced with the previous real image, or with the multi-face temp image when dirty, so
        // each new strength is applied to the same base instead of piling up.
        if (pendingChange) {
            if (originBitmap != null)
                originBitmap.recycle();
            if (dirty)
                originBitmap = stack.getMultiFaceTempCacheImage();
            else
                originBitmap = stack.getPrevRealCacheImage();
        }
        return true;
    }

    public boolean execute(A... args) {
        // Each step runs only if the previous one succeeded, and the first false is returned.
        boolean mark = restoreSourceImage(args);
        if (mark)
            mark = runAlgorithm(args);
        if (mark)
            mark = applyCacheStep(args);
        return mark;
    }

    public boolean executeAlternate(M... args) {
        boolean mark = checkParams(args);
        if (mark)
            mark = finishAlgorithm(args);
        if (mark)
            mark = applyFinalStep(args);
        applied = true;
        return mark;
    }

    @Override
    public List<ImageStackModel> getStepQueue() {
        ImageStack st = stack;
        // Without a stack, the queue of an empty ImageStack is returned instead of null.
        if (st == null)
            st = new ImageStack();
        return st.getAnalyticsStepQueue();
    }

    /**
     * 清理本特效的解决方案
     */
    public void resetStackData() {
        if (stack != null) {
            // Rebuilds the stack with the original name and depth, seeded with the current images.
            stack.initStackData(cacheFileName, mode);
            stack.pushCacheImage(originBitmap, processedBitmap);
        }
    }

    public boolean isApplied() {
        return applied;
    }

    protected boolean checkParams(M... args) {
        return true;
    }

    /**
     * 快速解析执行
     *
     * @param args 参数
     * @return 执行情况
     */
    protected abstract boolean runAlgorithm(A... args);

    /**
     * 最终生效执行
     *
     * @param args 参数
     * @return 执行情况
     */
    protected abstract boolean finishAlgorithm(M... args);

    // Other names the tools use for the preview pass (execute), the commit pass (executeAlternate)
    // and the stack reset (resetStackData).

    public boolean process(A... args) { return execute(args); }

    public boolean applyLevels(A... args) { return execute(args); }

    public boolean applyStrength(A... args) { return execute(args); }

    public boolean processBitmaps(M... args) { return executeAlternate(args); }

    public boolean applyMask(M... args) { return executeAlternate(args); }

    public boolean applyParams(M... args) { return executeAlternate(args); }

    public void reset() { resetStackData(); }

    public void resetAuto() { resetStackData(); }

    public void resetManual() { resetStackData(); }

    public void prepare() { resetStackData(); }

    public boolean isPrepared() { return stack != null; }

    /** Commits the result as a new step of the picture's history. */
    public void apply() { commit(); }
}
