package com.elrovio.camera.movingaverage;

import android.content.Context;

import com.elrovio.camera.ArEventReporter;
import com.elrovio.camera.mvp.presenter.CameraContract;
import com.elrovio.camera.param.MakeupParam;
import com.elrovio.camera.render.MakeupRenderer;

import java.util.HashMap;

/**
 * The AR renderer of the "moving average" (demo beauty) mode: a makeup renderer that applies
 * the demo makeup params.
 */
public class MovingAverageTracker extends MakeupRenderer {

    public MovingAverageTracker(Context context, com.renvozo.library.g.a.f.RenderEngineHolder cameraHolder,
                                com.renvozo.library.camera.component.fdmanager.FaceDetectManager faceDetectManager,
                                ArEventReporter eventReporter) {
        super(context, cameraHolder, faceDetectManager, eventReporter);
    }

    public void applyMakeupParams(HashMap<Integer, MakeupParam> params, int maxFaceCount, String actionName,
                                  boolean useBackupPackage, CameraContract.ArViewContract.MakeupLoadCallback callback) {
        applyMakeup(params, maxFaceCount, actionName, useBackupPackage, callback);
    }
}
