/*
 * Builds and keeps one face detector for the app, configured by device class. The private
 * constructor calls getFaceDetector, so the helper returned by getInstance already has a
 * configured detector; later calls return that same object. Setup loads the detection model from
 * assets and caps faces at MAX_FACE_LIMIT. It picks a fast or normal video mode, and turns
 * visibility on or off, according to DeviceLevelUtil.isLowEnd. It also attaches age, gender and
 * race attribute detectors.
 */
package com.elrovio.camera.face;

import android.content.Context;

import com.norsato.util.DeviceLevelUtil;
import com.renvozo.face.bean.MTModels;
import com.renvozo.face.detect.MTFaceDetector;
import com.renvozo.face.detect.feature.MTAttributeDetector;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;

public class FaceDetectorHelper {
    private volatile static FaceDetectorHelper instance;
    private MTFaceDetector faceDetector = null;
    public static final int MAX_FACE_LIMIT = 5;


    private ArrayList<MTAttributeDetector> attributeDetectors;

    private FaceDetectorHelper() {
        getFaceDetector();
    }

    public static FaceDetectorHelper getInstance() {
        if (instance == null) {
            synchronized (FaceDetectorHelper.class) {
                if (instance == null) {
                    instance = new FaceDetectorHelper();
                }
            }
        }
        return instance;
    }

    public MTFaceDetector getFaceDetector() {
        if (faceDetector == null) {
            Context context = BaseApplication.getApplication();
            faceDetector = new MTFaceDetector(context);
            MTModels models = new MTModels();
            models.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_FACE_DETECTOR);
            faceDetector.loadModels(models);

            faceDetector.setFaceLimit(MAX_FACE_LIMIT);
            // Low-end devices get the fast mode and, a few lines below, visibility turned off.
            // Other devices get the normal mode with visibility on.
            MTFaceDetector.MTFaceDetectMode detectMode = DeviceLevelUtil.isLowEnd() ? MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_FAST : MTFaceDetector.MTFaceDetectMode.MTFACE_MODE_VIDEO_FD_FA_NORMAL;
            faceDetector.setDetectMode(detectMode);
            faceDetector.setScoreThreshold(0.8f);
            faceDetector.setPoseEstimationEnable(true);
            boolean visibilityEnable = true;
            if (DeviceLevelUtil.isLowEnd()) {
                visibilityEnable = false;
            }
            faceDetector.setVisibilityEnable(visibilityEnable);
            // Hands over the age, gender and race detectors built by loadAttributeDetectors, for
            // the detector to run when face IDs change.
            faceDetector.setAttrDetectorsWorkWhenFaceIdChanged(loadAttributeDetectors(context));


            Debug.f("FaceTrackerHelper", " DetectMode=" + detectMode);
        }
        return faceDetector;
    }

    public void resetDetector() {
        getFaceDetector().reset();
    }

    /**
     * Changes the limit on the existing detector only; MAX_FACE_LIMIT itself stays 5.
     */
    public void setFaceLimit2(int faceLimit) {
        getFaceDetector().setFaceLimit(faceLimit);
    }


    public ArrayList<MTAttributeDetector> loadAttributeDetectors(Context context) {

        if (attributeDetectors == null) {
            attributeDetectors = new ArrayList<>();
        }
        // Clearing the reused list means a second call replaces the three detectors instead of
        // adding three more. The same list object is returned each time, so any earlier holder
        // sees the new contents.
        attributeDetectors.clear();

        //年龄检测
        MTAttributeDetector ageDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.AGE);
        MTModels ageModels = new MTModels();
        ageModels.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_AGE);
        ageDetector.loadModels(ageModels);
        attributeDetectors.add(ageDetector);

        //性别检测
        MTAttributeDetector genderDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.GENDER);
        MTModels genderModels = new MTModels();
        genderModels.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_GENDER);
        genderDetector.loadModels(genderModels);
        attributeDetectors.add(genderDetector);

        //种族检测
        MTAttributeDetector raceDetector = new MTAttributeDetector(context, MTAttributeDetector.MTAttributeType.RACE);
        MTModels raceModels = new MTModels();
        raceModels.addModel(context.getAssets(), MTModels.MTFaceModelType.TYPE_MTFACE_MODEL_RACE);
        raceDetector.loadModels(raceModels);
        attributeDetectors.add(raceDetector);

        return attributeDetectors;
    }
}
