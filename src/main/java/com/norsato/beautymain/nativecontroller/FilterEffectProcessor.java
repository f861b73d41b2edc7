/*
 * Applies skin-beauty and filter options to the image as a step on the shared image stack.
 * resetStackData seeds the stack with a copy of the original and builds interpolated face points
 * when faces exist. It then blocks until a GL renderer has taken that copy as input. autoProcess
 * keeps the options and routes them through dispatchEffect, which runs face- or blur-enabled
 * options on a background FilterRenderTask and all others inline. applyAsync is the commit path:
 * it releases at once when no setting is active, and otherwise renders again with the apply flag
 * set and commits from the options' callback.
 */
package com.norsato.beautymain.nativecontroller;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.materialmanager.FilterManager;
import com.norsato.mypage.effect.TuneRecord;
import com.norsato.util.TaskExecutor;
import com.elrovio.camera.beauty.ConfirmPageRenderHolder;
import com.elrovio.camera.beauty.GlImageRenderer;
import com.elrovio.camera.param.SkinBeautyHelper;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.parse.FilterData;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 滤镜效果处理器。
 */
public class FilterEffectProcessor extends FilterPolicy<SkinBeautyHelper.SkinBeautyOptions, Void> {

    /**
     * A mode equal to this value makes applyAsync treat the options as active even when every
     * other setting is zero or off.
     */
    public static final int MODE_CODE = 538;
    private static final String FILTER_FOLDER = ".FilterEffects";
    private static final int PRIORITY = 5;
    private static final String TMP_FOLDER = ".FilterTmp";
    static final String TAG = "com.norsato.beautymain.nativecontroller.s";

    private NativeBitmap resultBitmap;
    private NativeBitmap tempBitmap;

    private SkinBeautyHelper.SkinBeautyOptions currentParam;
    private SkinBeautyProcessor.SkinBeautyParameter skinParam;
    FaceData faceData;
    private InterPoint interPoint;

    private GlImageRenderer renderer;
    private ConfirmPageRenderHolder rendererListener;

    public FilterEffectProcessor() {
        super(FILTER_FOLDER, PRIORITY);
    }

    /**
     * Empties the user temp folder, recreates it and returns a file path inside it named by
     * System.currentTimeMillis(); each call wipes files left by earlier calls.
     */
    public static String createTempFilePath() {
        String dir = StoragePaths.getBeautyDir() + FILTER_FOLDER + "/" + TMP_FOLDER + "/user";
        FileOps.deleteContents(new File(dir), true);
        FileOps.mkdirs(dir);
        return dir + "/" + System.currentTimeMillis();
    }

    /**
     * Builds and creates the shared temp folder and returns it with a trailing slash; release and
     * applyAsync both clear its contents.
     */
    private String getTmpDirPath() {
        String dir = StoragePaths.getBeautyDir() + FILTER_FOLDER + "/" + TMP_FOLDER;
        FileOps.mkdirs(dir);
        return dir + "/";
    }

    @Override
    protected boolean applyCachedImage(SkinBeautyHelper.SkinBeautyOptions... args) {
        // While a pushed step is still pending, the working bitmap is recycled and replaced by the
        // stack's previous shown image; the method reports true in every case.
        if (pendingChange) {
            if (processedBitmap != null) {
                processedBitmap.recycle();
            }
            processedBitmap = stack.getPrevShowCacheImage();
        }
        return true;
    }

    @Override
    public void resetStackData() {
        // Without a stack nothing is reset, so the face data, points and renderer keep their
        // earlier values.
        if (stack != null) {
            stack.initStackData(cacheFileName, mode);
            faceData = getFaceData();
            // processedBitmap becomes a fresh copy of the original and is pushed as the stack's
            // first entry, so later steps start from the unedited image.
            processedBitmap = originBitmap.copy();
            // InterPoint is only rebuilt when at least one face is found; with no faces interPoint
            // keeps any value from an earlier call.
            if (faceData != null && faceData.getFaceCount() > 0) {
                interPoint = new InterPoint();
                interPoint.run(processedBitmap, faceData);
            }
            stack.pushCacheImage(null, processedBitmap);

            // The semaphore starts with zero permits, so acquire below blocks the calling thread
            // until the queued renderer task has set the input image and released one permit.
            final Semaphore semaphore = new Semaphore(0);
            rendererListener = new ConfirmPageRenderHolder();
            renderer = new GlImageRenderer(processedBitmap.getWidth(), processedBitmap.getHeight(), rendererListener);
            renderer.queueTask(success -> {
                renderer.setInputImage(processedBitmap.getImage(), faceData, false);
                semaphore.release();
            });

            try {
                semaphore.acquire();
            } catch (InterruptedException e) {
                Debug.b(e);
                Thread.currentThread().interrupt();
            }
        }
    }

    public NativeBitmap getResultBitmap() {
        return resultBitmap;
    }

    public void releaseRenderer() {
        if (renderer != null) {
            renderer.release();
        }
    }

    @Override
    protected boolean autoProcess(SkinBeautyHelper.SkinBeautyOptions... args) {
        // The options are kept in currentParam because applyAsync and onRecord read them later;
        // true is returned before any background render has run.
        currentParam = args[0];
        dispatchEffect(args[0], false);
        return true;
    }

    @Override
    public void release() {
        // The result and temp native bitmaps are recycled and the temp folder cleared before the
        // base class releases its own state.
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        if (tempBitmap != null) {
            tempBitmap.recycle();
        }
        FileOps.deleteContents(new File(getTmpDirPath()), true);
        super.release();
    }

    /**
     * Same layout as getTmpDirPath but for a named subfolder, returned with a trailing slash.
     */
    private String makeTmpDir(String name) {
        String dir = StoragePaths.getBeautyDir() + FILTER_FOLDER + "/" + TMP_FOLDER + "/" + name;
        FileOps.mkdirs(dir);
        return dir + "/";
    }

    @Override
    @Deprecated
    public boolean runSync(Void... args) {
        return super.runSync(args);
    }

    @Override
    @Deprecated
    protected boolean manualProcess(Void... args) {
        return false;
    }

    @Override
    protected boolean pushFilterStack(SkinBeautyHelper.SkinBeautyOptions... args) {
        // Filter steps are tagged with operation mode 1. While an earlier filter step is still
        // pending, its entry is replaced instead of stacked, so repeated changes leave a single
        // entry; after any push both flags are true.
        ImageStackModel stackModel = new ImageStackModel();
        stackModel.setOperaMode(1);
        if (pendingChange) {
            stack.replaceCacheImage(null, processedBitmap, stackModel);
        } else {
            stack.pushCacheImage(null, processedBitmap, stackModel);
        }
        modified = true;
        pendingChange = true;
        return true;
    }

    public void applyAsync(boolean flag, ImageStackModel model, Semaphore semaphore) {
        boolean ok = modified;
        // Options count as active when whitening is above zero, the enabled flag is set, tone is
        // above zero, smoothing is above zero, mode and brightness are both positive, or mode
        // equals MODE_CODE. Example: whiten 0, disabled, tone 0, smooth 0, mode 3, brightness 0
        // matches none of these, so ok is false even if modified was true. Null options also give
        // false.
        if (currentParam == null || !(currentParam.getWhiten() > 0.0f) && !currentParam.isEnabled() && currentParam.getTone() <= 0 && !(currentParam.getSmooth() > 0.0f)
                && (currentParam.getMode() <= 0 || !(currentParam.getBrightness() > 0.0f)) && currentParam.getMode() != MODE_CODE) {
            ok = false;
        }

        // With nothing to apply, resources are released and one permit is freed, so a caller
        // waiting on the semaphore resumes without any commit.
        if (!ok) {
            release();
            semaphore.release();
            return;
        }

        // The callback attached to the options recycles resultBitmap and commits through the base
        // class with the caller's flag and model. Only then does it free the permit, so a waiting
        // caller stays blocked until that callback is invoked.
        FileOps.deleteContents(new File(getTmpDirPath()), true);
        currentParam.setCallback(() -> {
            if (resultBitmap != null) {
                resultBitmap.recycle();
            }
            super.commitImage(flag, model);
            semaphore.release();
        });
        dispatchEffect(currentParam, true);
    }

    private StringBuilder buildCacheKey(SkinBeautyHelper.SkinBeautyOptions model) {
        // Produces BBDF_ followed by 1 or 0 for the enabled flag, the tone and the smoothing,
        // joined by underscores; null options give only the BBDF_ prefix.
        StringBuilder builder = new StringBuilder("BBDF_");
        if (model == null) {
            return builder;
        }
        return builder.append(model.isEnabled() ? "1" : "0").append("_")
                .append(model.getTone()).append("_")
                .append(model.getSmooth());
    }

    private void dispatchEffect(final SkinBeautyHelper.SkinBeautyOptions filterParam, final boolean applyFlag) {
        // Face- or blur-enabled options render on a copy of the original in a FilterRenderTask on
        // the fast executor, which later calls applyEffectOnBitmap with that copy. Other options
        // reach applyEffectOnBitmap on the current thread with no bitmap.
        if (filterParam.isFaceEnabled() || filterParam.isBlurEnabled()) {
            NativeBitmap bitmapCopy = originBitmap.copy();
            TaskExecutor.executeFast(new FilterRenderTask(this, "SelfieGLUpdateEffectTask", bitmapCopy, filterParam, applyFlag));
            return;
        }
        applyEffectOnBitmap(filterParam, null, applyFlag);
    }

    void applyEffectOnBitmap(final SkinBeautyHelper.SkinBeautyOptions filterParam, NativeBitmap bitmapCopy, final boolean applyFlag) {
    }

    /**
     * Negative ids, unknown filters and filters without a path fall back to the ori_filter_config
     * folder with filterConfig.plist and custom id 0. A known filter uses the parent folder of its
     * path and its own id. It reads drawArray.plist instead when needNewMode is YES in any letter
     * case.
     */
    public static FilterData loadFilterData(@NonNull int filterId) {
        int customFilterId = 0;
        String filterDir = "ori_filter_config";
        String filterConfig = "filterConfig.plist";
        if (filterId >= 0) {
            Filter filter = FilterManager.getFilterById(filterId);
            if (filter != null && !TextUtils.isEmpty(filter.getFilterPath())) {
                customFilterId = filterId;
                if (!TextUtils.isEmpty(filter.getNeedNewMode()) && "YES".equalsIgnoreCase(filter.getNeedNewMode())) {
                    filterConfig = "drawArray.plist";
                }
                filterDir = new File(filter.getFilterPath()).getParent();
            }
        }
        return FilterManager.parseFilterData(filterDir, filterDir + File.separator + filterConfig, customFilterId, 0);
    }

    @Override
    protected void onRecord(List<TuneRecord> activeTunes) {
        // The list is emptied first, so only this filter's record remains. Brightness is stored as
        // the alpha and mode as the feature id. The enabled flag becomes a BLUR sub-record of 1 or
        // 0, and smoothing becomes a DARK_CORNER sub-record. With no options set the list stays
        // empty.
        activeTunes.clear();
        if (currentParam != null) {
            TuneRecord filterRecord = new TuneRecord("FILTER");
            filterRecord.setAlpha(currentParam.getBrightness());
            filterRecord.setFeatureId(currentParam.getMode());
            filterRecord.addSubRecord(new TuneRecord("BLUR", currentParam.isEnabled() ? 1.0f : 0.0f));
            filterRecord.addSubRecord(new TuneRecord("DARK_CORNER", currentParam.getSmooth()));
            activeTunes.add(filterRecord);
        }
    }
}
