/*
 * Holds one shared handle on a 3D face reconstruction engine and feeds it face landmarks for each
 * frame. The first getInstance call builds the instance, and its constructor queues a model-load
 * task through preLoad. Until loaded is true and face3D is set, isReady stays false and every fill
 * call returns without doing anything. Each fill method turns the detected faces into an
 * MTFaceInfo array (106 landmarks packed as 212 floats, plus face ID and face size) and passes the
 * whole array to FillFADataByFrame in one call; resetFaceData sends null to clear it. The two
 * static helpers copy reconstruction results, field by field, into JNI objects.
 */
package com.elrovio.camera.face;

import android.graphics.PointF;
import android.graphics.Rect;

import com.norsato.util.TaskExecutor;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;
import com.renvozo.libmt3dface.MTFace2DInterface;
import com.renvozo.libmt3dface.MTFace3DInterface;
import com.renvozo.libmt3dface.data.MTFace2DMesh;
import com.renvozo.libmt3dface.data.MTFace3DReconstructData;
import com.renvozo.libmt3dface.data.MTFaceInfo;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace2DReconstructorInterfaceJNI;
import com.renvozo.mtlab.arkernelinterface.core.ARKernelFace3DReconstructorInterfaceJNI;

import java.util.ArrayList;

/**
 * 获取人脸3维信息
 */

public class Face3DReconstructor {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before the constructor, including its preLoad call, has finished.
     */
    private volatile static Face3DReconstructor instance;
    boolean loaded = false; //标识3维人脸模型是否预加载ok

    MTFace3DInterface face3D;
    MTFace2DInterface face2D;

    private Face3DReconstructor() {
        preLoad();
    }

    public static Face3DReconstructor getInstance() {
        if (instance == null) {
            synchronized (Face3DReconstructor.class) {
                if (instance == null) {
                    instance = new Face3DReconstructor();
                }
            }
        }
        return instance;
    }

    public MTFace2DInterface getFace2D() {
        return face2D;
    }

    public MTFace3DInterface getFace3D() {
        return face3D;
    }

    /**
     * Queues a load only while isReady is false. Nothing marks a load as in progress, so a second
     * call made before the first load completes queues another task.
     */
    public void preLoad() {
        if (!isReady()) {
            TaskExecutor.executeFast(new ModelLoadTask(this,"preLoad3DModel"));
        }
    }


    public boolean isReady() {
        return loaded && face3D != null;
    }

    public void fillFaceData(MTFaceData faceData, int width, int height, boolean mirror) {
        if (faceData == null || !isReady()) {
            return;
        }
        // normal is false here, so feature points reach the engine in the units they already have
        // and are not divided by width and height.
        fillFaceFeatures(faceData.getFaceFeautures(), width, height, mirror, false);
    }

    public void fillFaceData(FaceData faceData, int width, int height, boolean mirror) {
        if (!isReady() || faceData == null||faceData.getFaceCount()<=0) {
            return;
        }
        MTFaceInfo[] faceInfos = new MTFaceInfo[faceData.getFaceCount()];
        for (int i = 0; i < faceData.getFaceCount(); i++) {
            MTFaceInfo info = new MTFaceInfo();
            // These are the landmarks for face i. With fewer than 106 points, Face2DPoints stays
            // unset for that face, but the face is still sent with its ID and size.
            ArrayList<PointF> pointFs = faceData.getFaceLandmarkRatio(i, 2);
            PointF[] facePoints = pointFs.toArray(new PointF[pointFs.size()]);
            // 106 landmarks, stored as x/y pairs
            if (facePoints.length >= 106) {
                info.Face2DPoints = new float[212];
                int offset = 0;
                // Interleaves x and y: landmark j lands at indices 2j and 2j+1. So landmark 10
                // fills 20 and 21, and the last one, 105, fills 210 and 211.
                for (int j = 0; j < 106; j++) {
                    info.Face2DPoints[offset] = facePoints[j].x;
                    info.Face2DPoints[offset + 1] = facePoints[j].y;
                    offset += 2;
                }
            }

            info.FaceID = faceData.getFaceID(i);

            // Face size comes from the rectangle the data object computes for this frame size, not
            // from the landmarks.
            Rect r = faceData.getFaceRect(i, width, height);
            info.FaceWidth = r.width();
            info.FaceHeight = r.height();
            faceInfos[i] = info;
        }
        face3D.FillFADataByFrame(faceInfos, width, height, mirror);
    }

    public void fillFaceFeatures(ArrayList<MTFaceFeature> faceFeautures, int width, int height, boolean mirror, boolean normal) {
        if (!isReady() || faceFeautures == null || faceFeautures.isEmpty()) {
            return;
        }
        MTFaceInfo[] faceInfos = new MTFaceInfo[faceFeautures.size()];
        for (int i = 0; i < faceFeautures.size(); i++) {
            MTFaceInfo info = new MTFaceInfo();
            PointF[] facePoints = faceFeautures.get(i).facePoints;
            if (facePoints.length >= 106) {
                info.Face2DPoints = new float[212];
                int offset = 0;
                for (int j = 0; j < 106; j++) {
                    // With normal true, each coordinate becomes a fraction of the frame: x 360 in
                    // a 720-wide frame gives 0.5. The division is float division because the point
                    // values are float.
                    info.Face2DPoints[offset] = normal ? facePoints[j].x / width : facePoints[j].x;
                    info.Face2DPoints[offset + 1] = normal ? facePoints[j].y / height : facePoints[j].y;
                    offset += 2;
                }
            }

            info.FaceID = faceFeautures.get(i).ID;

            // The cast truncates the bound size, so a width of 120.9 becomes 120.
            info.FaceWidth = (int) faceFeautures.get(i).faceBounds.width();
            info.FaceHeight = (int) faceFeautures.get(i).faceBounds.height();
            faceInfos[i] = info;
        }
        face3D.FillFADataByFrame(faceInfos, width, height, mirror);
    }

    /**
     * Checks only face3D, not loaded, so it sends the clearing call even while isReady is false.
     */
    public void resetFaceData() {
        if (face3D != null) {
            face3D.FillFADataByFrame(null, 0, 0, false);
        }
    }

    /**
     * Copies one reconstruction result into the JNI object in four groups: mesh counts and
     * buffers, posture matrices, landmark index tables, and fit parameters. Returns false only
     * when face3DJni is null; otherwise every setter runs and the method returns true.
     */
    public static boolean fillFace3DJni(MTFace3DReconstructData reconstructData, int faceId, int MeshType, boolean bLipsEnable, ARKernelFace3DReconstructorInterfaceJNI face3DJni) {
        if (face3DJni == null) {
            return false;
        }
        face3DJni.setFaceID(faceId);
        face3DJni.setMode(MeshType);
        face3DJni.setWithLips(bLipsEnable);
        face3DJni.setHasFace3DReconstructorData(true);


        face3DJni.setMeshTriangle(reconstructData.Mesh3D.nTriangle);
        face3DJni.setMeshVertex(reconstructData.Mesh3D.nVertex);

        face3DJni.setReconstructVertexs(reconstructData.Mesh3D.ptrReconstructVertexs);
        face3DJni.setTextureCoordinates(reconstructData.Mesh3D.ptrTextureCoordinates);
        face3DJni.setTriangleIndex(reconstructData.Mesh3D.ptrTriangleIndex);
        face3DJni.setVertexNormals(reconstructData.Mesh3D.ptrVertexNormals);


        face3DJni.setCameraParam(reconstructData.Posture.ptrCameraParam);
        face3DJni.setMatToImage(reconstructData.Posture.ptrMatToImage);
        face3DJni.setMatToNDC(reconstructData.Posture.ptrMatToNDC);

        face3DJni.setLandMark(reconstructData.LandMarkInfo.nLandmark);
        face3DJni.set2DIndex(reconstructData.LandMarkInfo.ptr2DIndex);
        face3DJni.set3DIndex(reconstructData.LandMarkInfo.ptr3DIndex);
        face3DJni.setImagePoint2D(reconstructData.LandMarkInfo.ptrImagePoint2D);


        face3DJni.setExpress25(reconstructData.FitParam.ptrExpress25);
        face3DJni.setExpressMat25To47(reconstructData.FitParam.ptrExressMat25To47);
        face3DJni.setIdentity35(reconstructData.FitParam.ptrIdentity35);
        return true;
    }

    /**
     * Does the same copy for a 2D mesh: face ID, vertex and texture buffers with the vertex count,
     * and triangle indexes with the triangle count. Returns false only for a null face2DJni.
     */
    public static boolean fillFace2DJni(MTFace2DMesh reconstructData, int faceID, ARKernelFace2DReconstructorInterfaceJNI face2DJni) {
        if (face2DJni == null) {
            return false;
        }
        face2DJni.setFaceID(faceID);

        face2DJni.setReconstructVertexs(reconstructData.ptrVertexs);
        face2DJni.setReconstructTextureCoordinates(reconstructData.ptrTextureCoordinates);
        face2DJni.setVertexNum(reconstructData.nVertex);
        face2DJni.setReconstructTriangleIndex(reconstructData.ptrTriangleIndex);
        face2DJni.setTriangleNum(reconstructData.nTriangle);
        return true;
    }


}
