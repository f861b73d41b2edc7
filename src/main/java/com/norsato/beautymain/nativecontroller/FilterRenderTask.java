/*
 * Background task that renders filter options onto its own bitmap copy using the owning
 * FilterEffectProcessor's face data. It logs how long the render took. It then hands the copy and
 * the same apply flag back to the owner's applyEffectOnBitmap.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.util.Stopwatch;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.beauty.SelfieEffectProcessor;
import com.elrovio.camera.param.SkinBeautyHelper;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.util.Debug.Debug;

/**
 * 滤镜渲染任务。
 */
class FilterRenderTask extends NamedTask {
    final FilterEffectProcessor owner;
    final NativeBitmap bitmap;
    final SkinBeautyHelper.SkinBeautyOptions filterParam;
    final boolean applyFlag;

    FilterRenderTask(FilterEffectProcessor owner, String name, NativeBitmap bitmap,
                     SkinBeautyHelper.SkinBeautyOptions filterParam, boolean applyFlag) {
        super(name);
        this.owner = owner;
        this.bitmap = bitmap;
        this.filterParam = filterParam;
        this.applyFlag = applyFlag;
    }

    @Override
    public void run() {
        Stopwatch stopwatch = Stopwatch.createStarted();
        // owner.faceData is read when the task runs, not when it is built, so a resetStackData in
        // between changes the face data this render uses.
        SelfieEffectProcessor.applyFilterConfig(bitmap, owner.faceData, null, filterParam, bitmap.hashCode(), filterParam.getBrightness());
        Debug.h(FilterEffectProcessor.TAG, "抠图滤镜渲染时间：" + stopwatch.lap());
        owner.applyEffectOnBitmap(filterParam, bitmap, applyFlag);
    }
}
