package com.elrovio.camera.beauty;

import android.graphics.Rect;

import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import java.util.ArrayList;

/** Face detection on a picture and its inter points, through FaceManager. */
public class FaceDetectUtil {

    /** The faces in the picture (only inside rects when given); null without a picture. */
    public static FaceData detectFace(NativeBitmap bitmap, ArrayList<Rect> rects) {
        // Detection is limited to rects when they are given.
        return FaceManager.getInstance().detectFaceDataInRects(bitmap, rects);
    }

    /** Inter points of the faces; empty (never null) when there is no picture or no face. */
    public static InterPoint getInterPoint(NativeBitmap bitmap, FaceData faceData) {
        // Created up front so callers always get an object; run is skipped without a picture,
        // without face data, or when no face was found.
        InterPoint point = new InterPoint();
        if (bitmap != null && faceData != null && faceData.getFaceCount() > 0) {
            point.run(bitmap, faceData);
        }
        return point;
    }
}
