/*
 * A background task that converts a copied camera frame into a native bitmap, runs face attribute
 * detection on it and stores the first face's gender and age as strings in the controller's shared
 * statsMap. If no face data comes back, it clears owner.analysisDone so that the controller's
 * processFrame sends a later frame for another try.
 */
package com.elrovio.camera.movingaverage;

import com.norsato.util.common.BitmapUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import java.nio.ByteBuffer;

class FaceInfoTask extends NamedTask {
    /**
     * A private copy made by processFrame, so the task can read it after the pipeline has moved
     * on.
     */
    final ByteBuffer frameBuffer;
    final int frameWidth;
    final int frameHeight;
    final int frameStride;
    final MovingAverageController owner;

    FaceInfoTask(MovingAverageController movingAverageController, String tag,
                 ByteBuffer frameBuffer, int frameWidth, int frameHeight, int frameStride) {
        super(tag);
        owner = movingAverageController;
        this.frameBuffer = frameBuffer;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameStride = frameStride;
    }

    @Override
    public void execute() {
        NativeBitmap bitmap = BitmapUtils.toNativeBitmap(frameBuffer, frameWidth, frameHeight, frameStride);
        FaceData faceData = FaceManager.getInstance().detectFaceDataWithAttributes(bitmap);
        if (faceData != null) {
            // Only face index 0 is read; any other detected faces are ignored.
            MovingAverageController.statsMap.put("性别", faceData.getGender(0) == FaceData.MTGender.FEMALE ? "女" : "男");
            MovingAverageController.statsMap.put("年龄", String.valueOf(faceData.getAge(0)));
        } else {
            owner.analysisDone = false;
        }
    }

}
