/*
 * Copies face data into the filter's face structure in two ways. toFilterFaceData reads an
 * existing FaceData, whose rectangles and landmark ratios are already normalized, and returns null
 * for null input. fillFilterFaceData fills a caller-supplied structure straight from detector
 * features, optionally dividing by the frame size, and logs and returns null when its inputs are
 * invalid. Both set the face count before writing per-face rectangles, point counts and
 * interleaved x,y landmark arrays, indexed by the face's position.
 */
package com.tormero.easycamera.beaytysnap.beautycam.face;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import com.renvozo.core.filtergl.facedata.MTFilterFaceDataJNI;
import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;

import java.util.ArrayList;

public class FilterFaceDataConverter {
    public static MTFilterFaceDataJNI toFilterFaceData(FaceData faceData) {
        if (faceData != null) {
            MTFilterFaceDataJNI result = new MTFilterFaceDataJNI();
            result.setFaceCount(faceData.getFaceCount());
            int faceCount = faceData.getFaceCount();
            for (int i = 0; i < faceCount; ++i) {
                // The rectangle comes already normalized from FaceData, so no frame size is needed
                // here.
                RectF rect = faceData.getNormalizedFaceRect(i);
                result.setFaceRect(i, rect.left, rect.top, rect.width(), rect.height());

                ArrayList<PointF> landmarks = faceData.getFaceLandmarkRatio(i, 2);
                // The point count is set even when it is zero, but the landmark array is only
                // passed when there is at least one point.
                result.setPointCount2D(i, landmarks.size());
                if (landmarks.size() > 0) {
                    // Points are flattened as x0, y0, x1, y1, so three points fill six floats.
                    float[] landmarkXY = new float[landmarks.size() * 2];
                    for (int j = 0; j < landmarks.size(); ++j) {
                        landmarkXY[j * 2] = landmarks.get(j).x;
                        landmarkXY[j * 2 + 1] = landmarks.get(j).y;
                    }
                    result.setFacialLandmark2D(i, landmarkXY);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 将MTFaceFeature列表的数据填充到MTFilterFaceDataJNI中
     *
     * @param isNormalized 数据归一化标志
     */
    public static MTFilterFaceDataJNI fillFilterFaceData(ArrayList<MTFaceFeature> faceArrays,
                                                         MTFilterFaceDataJNI filterFaceData,
                                                         int Width, int Height, boolean isNormalized) {
        // Non-positive sizes are rejected up front, which also keeps the normalized branch from
        // dividing by zero; on any bad input the caller gets null, not its own structure.
        if (faceArrays == null || filterFaceData == null || Width <= 0 || Height <= 0) {
            Log.e("lier_MTFilterGLFaceUtil", " convert face data error, beacause params wrong! ");
            return null;
        }

        // 计算人脸数据
        int faceCount = faceArrays.size();
        // Each face keeps its list position as its index in the structure.
        filterFaceData.setFaceCount(faceCount);
        for (int i = 0; i < faceCount; i++) {
            // 设置face rect 归一化
            if(isNormalized){
                filterFaceData.setFaceRect(i,
                        faceArrays.get(i).faceBounds.left / Width,
                        faceArrays.get(i).faceBounds.top / Height,
                        faceArrays.get(i).faceBounds.width() / Width,
                        faceArrays.get(i).faceBounds.height() / Height);
                // 设置点的个数
                int pointCount = faceArrays.get(i).facePoints.length;
                filterFaceData.setPointCount2D(i, pointCount);

                // 设置landmarks,归一化
                float[] points2D = new float[faceArrays.get(i).facePoints.length * 2];
                for (int j = 0; j < pointCount; ++j) {
                    // The cast ensures float division; in a 720x1280 frame the point (360, 640)
                    // becomes (0.5, 0.5).
                    points2D[j * 2] = (float)faceArrays.get(i).facePoints[j].x / Width;
                    points2D[j * 2 + 1] = (float)faceArrays.get(i).facePoints[j].y / Height;
                }
                filterFaceData.setFacialLandmark2D(i, points2D);

            }
            else{
                // Without normalization the rectangle and points stay in detector pixels.
                filterFaceData.setFaceRect(i,
                        faceArrays.get(i).faceBounds.left,
                        faceArrays.get(i).faceBounds.top,
                        faceArrays.get(i).faceBounds.width(),
                        faceArrays.get(i).faceBounds.height());

                // 设置点的个数
                int pointCount = faceArrays.get(i).facePoints.length;
                filterFaceData.setPointCount2D(i, pointCount);

                // 设置face landmarks
                float[] point2D = new float[faceArrays.get(i).facePoints.length * 2];
                for (int j = 0; j < pointCount; ++j) {
                    point2D[j * 2] = faceArrays.get(i).facePoints[j].x;
                    point2D[j * 2 + 1] = faceArrays.get(i).facePoints[j].y;
                }
                filterFaceData.setFacialLandmark2D(i, point2D);
            }
        }

        return filterFaceData;
    }
}
