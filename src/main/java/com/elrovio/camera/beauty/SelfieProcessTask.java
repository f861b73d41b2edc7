/*
 * Runs the first processing pass for a SelfieBeautyProcessor. It gets a full original bitmap,
 * makes sure face data exists and builds the overlay bitmap. Then it either reports an effect
 * bitmap that already exists or sets up a BeautyRenderer and renders the current params. Results
 * go straight into the owner's fields (originalBitmap, faceData, resultBitmap, effectBitmap,
 * mode), and completion is signalled through notifyResultReady. The owner's released flag is
 * checked after the slow loading steps, so a processor released by then starts no rendering.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.Stopwatch;
import com.norsato.util.task.NamedTask;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.b.BitmapTools;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.Filter;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.AppPrefs;
import app.config.BeautyPrefs;
import app.config.CameraConfig2;

import java.util.ArrayList;

class SelfieProcessTask extends NamedTask {
    final SelfieBeautyProcessor owner ;
    final SelfiePhotoData photoData;

    SelfieProcessTask(SelfieBeautyProcessor owner, String name, SelfiePhotoData photoData) {
        super(name);
        this.owner = owner;
        this.photoData = photoData;
    }

    @Override
    public void run() {
        NativeBitmap nativeBitmap = null ;
        Stopwatch stopwatch = Stopwatch.createStarted();
        // The GL original is reused when available and leaves mode unchanged; otherwise the photo
        // is decoded, and mode becomes 2 only if that succeeds.
        if (BitmapTools.isAvailable(owner.photoData.getGlOriBitmap())) {
            owner.originalBitmap = owner.photoData.getGlOriBitmap();
            nativeBitmap = NativeBitmap.createBitmap(owner.originalBitmap);
        } else {
            // 1. 加载原图
            int maxSize = Math.min(Math.max(owner.photoData.getHeight(),owner.photoData.getWidth()), owner.photoData.getmImageMaxSize());
            // The decode size is the longer photo side capped by the photo's max image size: for
            // example, a 4000 by 3000 photo with a cap of 2048 loads at 2048.
            nativeBitmap = SelfieEffectProcessor.loadPhotoBitmap(owner.photoData, maxSize);
            if (nativeBitmap != null) {
                owner.originalBitmap = nativeBitmap.getImage();
                owner.mode = 2;
            }
        }
        // Without a usable original the task resets mode to 0 and stops before face detection.
        if (!BitmapTools.isAvailable(owner.originalBitmap)) {
            owner.mode = 0;
            return;
        }
        Debug.h(BaseSelfieEffectProcessor.TAG, "处理原图时长：" + stopwatch.lap());
        // Face detection runs only when the photo carries no faces; the found data is written back
        // to the photo, so the else branch can reuse it on a later pass.
        if (owner.photoData.getFaceData() == null || owner.photoData.getFaceData().getFaceCount() < 1){
            // The photo's face rectangles are scaled to the loaded bitmap's size before they are
            // passed to detection.
            ArrayList<Rect> scaledRects = SelfieEffectProcessor.scaleRects(photoData.getFaceRect(), owner.originalBitmap.getWidth(), owner.originalBitmap.getHeight());
            owner.faceData = SelfieEffectProcessor.detectFacesFromBitmap(owner.originalBitmap, scaledRects);
            owner.photoData.setFaceData(owner.faceData);
        }else {
            owner.faceData = owner.photoData.getFaceData();
        }
        Debug.h(BaseSelfieEffectProcessor.TAG, "人脸识别时间：" + stopwatch.lap());

        // No overlay is built when the photo has no makeup param and the storage check fails;
        // resultBitmap is then null and is passed to the renderer as null.
        if (!owner.hasMakeupParam(photoData) && !BeautyPrefs.isStorageSufficientAndEnabled(BaseApplication.getApplication())){
            owner.resultBitmap = null;
        }else if (nativeBitmap != null) {
            owner.resultBitmap = SelfieEffectProcessor.getOverlayBitmap(nativeBitmap, 0);
        }
        if (nativeBitmap != null && !nativeBitmap.isRecycled()){
            nativeBitmap.recycle();
        }
        if (owner.released) {
            return;
        }
        // An effect bitmap that already exists is reused for AR photos or when the feature flag is
        // off, and no renderer is built.
        if (owner.effectBitmap != null && (owner.photoData.ismIsAr() || !ABTestUtils.isFeatureEnabled())) {
            if (CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication())){
                owner.effectBitmap = owner.applySegmentation(owner.effectBitmap);
            }
            owner.saveFilterResult(photoData.getFilter(), owner.effectBitmap);
            owner.notifyResultReady();
            Debug.h(BaseSelfieEffectProcessor.TAG, "初始化渲染时间：" + stopwatch.lap());
        } else {
            // With the cached flag set, the original itself is reported as the effect and no
            // renderer is created.
            if (AppPrefs.isAnyCachedFlag()){
                owner.effectBitmap = owner.originalBitmap;
                owner.notifyResultReady();
                return;
            }
            owner.landmarkRenderer = new BeautyEffectManager();
            owner.renderer = new BeautyRenderer(owner.originalBitmap.getWidth(),owner.originalBitmap.getHeight(),owner.landmarkRenderer);
            owner.renderer.queueEvent(() ->{
                // Landmark detection is skipped when the makeup map has an entry at key 3 or the
                // feature flag is on; background matting depends on the flag alone.
                boolean skipLandmarkDetect = (photoData.getMakeupParamMap() != null && photoData.getMakeupParamMap().get(3) != null) | ABTestUtils.isFeatureEnabled();
                boolean skipBackGroundMatte = ABTestUtils.isFeatureEnabled();
                owner.renderer.setInputFrame(owner.originalBitmap,owner.resultBitmap,owner.faceData,null,skipLandmarkDetect,skipBackGroundMatte);
                owner.landmarkRenderer.applyMakeupParams(photoData.getMakeupParamMap());
                Filter filter = owner.photoData.getFilter();
                if (filter != null && "YES".equalsIgnoreCase(filter.getNeedBodyMask())){
                    Bitmap segmentBodyBitmap = SegmentDetectUtil.segmentBodyBitmap(owner.originalBitmap);
                    owner.renderer.setExtraBitmap(segmentBodyBitmap);
                }
            });
            owner.mode = 2;

            BaseSelfieEffectProcessor.EffectParams effectParams = owner.params;
            SelfiePhotoData selfiePhotoData = photoData;
            // 回调的第二个 Bitmap 作为特效结果
            owner.apply(effectParams, (image, result) -> {
                owner.saveFilterResult(selfiePhotoData.getFilter(), result);
                owner.effectBitmap = result;
                owner.notifyResultReady();
                Debug.h(BaseSelfieEffectProcessor.TAG, "初始化渲染时间：" + stopwatch.lap());
            });
        }
    }
}
