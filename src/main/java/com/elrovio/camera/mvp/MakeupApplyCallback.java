/*
 * Connects the mini window controller to the camera session. applyMakeup re-registers the
 * moving-average frame callback on the camera input and, when a tracker exists, applies one makeup
 * parameter built from the default AR material. releaseMakeup only unregisters the callback. Both
 * act only once the controller's movingAverageCallback is set.
 */
package com.elrovio.camera.mvp;

import com.norsato.util.MakeupParamFactory;
import com.elrovio.camera.movingaverage.MiniWindowController;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import java.util.HashMap;

/**
 * 动态美妆预览回调。
 */
class MakeupApplyCallback implements MiniWindowController.Callback {

    final CameraSessionController view;

    MakeupApplyCallback(CameraSessionController view) {
        this.view = view;
    }

    @Override
    public void applyMakeup() {
        if (view.movingAverageCallback != null) {
            // The callback is removed and then added again, so each call ends with it registered
            // whatever its earlier state.
            view.cameraInput.removeCallback(view.movingAverageCallback);
            view.cameraInput.addCallback(view.movingAverageCallback);
            if (view.movingAverageTracker != null) {
                MakeupParamFactory makeupParamFactory = new MakeupParamFactory();
                MakeupParam m = makeupParamFactory.buildMakeupParam(
                        BaseApplication.getApplication(), ArMaterialUtils.getDefaultMaterial());
                if (m != null) {
                    HashMap<Integer, MakeupParam> makeupParams = new HashMap<>(4);
                    // The parameter is tagged with type 121 and stored under the same key. A null
                    // parameter means nothing is applied.
                    m.setMakeupType(121);
                    makeupParams.put(121, m);
                    view.movingAverageTracker.applyMakeupParams(makeupParams, 5, null,
                            false, null);
                }
            }
        }
    }

    @Override
    public void releaseMakeup() {
        if (view.movingAverageCallback != null) {
            view.cameraInput.removeCallback(view.movingAverageCallback);
        }
    }
}
