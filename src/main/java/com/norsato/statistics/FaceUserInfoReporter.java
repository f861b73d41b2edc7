/*
 * Runs face detection on a photo and reports the first detected face's age, gender and ethnicity
 * as analytics events through `MtAnalyticsAgent`. `reportFromBitmap` wraps an Android Bitmap in a
 * `NativeBitmap`, calls `reportPhotoInfo` on the same thread, then recycles the wrapper.
 * `reportPhotoInfo` detects faces and delegates the race label to `reportEthnicity`.
 * `reportUserProperties` reports age and gender from a feature detected elsewhere.
 */
package com.norsato.statistics;

import android.graphics.Bitmap;
import android.support.annotation.WorkerThread;

import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.library.graphics.bitmap.BitmapHelper;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceDataConverter;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FaceUserInfoReporter {

    public static void reportFromBitmap(Bitmap bitmap) {
        if (!BitmapHelper.isAvailable(bitmap)) {
            return;
        }
        NativeBitmap nativeBitmap = NativeBitmap.createBitmap(bitmap);
        reportPhotoInfo(nativeBitmap);
        // Recycled as soon as the synchronous report returns.
        nativeBitmap.recycle();
    }

    /**
     * 种族
     */
    private static void reportEthnicity(MTFaceFeature feature) {
        if (feature == null) {
            return;
        }
        int raceType = FaceDataConverter.getRace(feature);
        Map<String, String> dataMap = new HashMap<>(3);
        // Codes 0 to 5 map to fixed labels; any other code is reported as 未知.
        if (raceType == 0) {
            dataMap.put("data", "白种人");
        } else if (raceType == 1) {
            dataMap.put("data", "黄种人");
        } else if (raceType == 2) {
            dataMap.put("data", "黑种人");
        } else if (raceType == 3) {
            dataMap.put("data", "印度北部");
        } else if (raceType == 4) {
            dataMap.put("data", "印度南部");
        } else if (raceType == 5) {
            dataMap.put("data", "东南亚");
        } else {
            dataMap.put("data", "未知");
        }
        MtAnalyticsAgent.logEventWithParams("userinform_ethnicity", dataMap);
    }

    @WorkerThread
    public static void reportPhotoInfo(NativeBitmap nativeBitmap) {
        // Recycled or zero-sized images produce no events.
        if (nativeBitmap == null || nativeBitmap.isRecycled()) return;
        if (nativeBitmap.getWidth() == 0 || nativeBitmap.getHeight() == 0) return;
        ArrayList<MTFaceFeature> faceFeatures = FaceManager.getInstance().detectFacesWithAttributes(nativeBitmap);
        // Only the first face in the list is reported; any other faces are ignored.
        if (faceFeatures != null && faceFeatures.size() > 0) {
            //脸龄年龄
            MtAnalyticsAgent.logEventKeyValue("userinform_photoage", "data", FaceDataConverter.getAge(faceFeatures.get(0)) + "");
            //脸部性别
            if (FaceDataConverter.getGender(faceFeatures.get(0)) == FaceData.MTGender.MALE.id) {
                MtAnalyticsAgent.logEventKeyValue("userinform_photogender", "data", "男");
            } else {
                MtAnalyticsAgent.logEventKeyValue("userinform_photogender", "data", "女");
            }
            reportEthnicity(faceFeatures.get(0));
        }
    }

    @WorkerThread
    public static void reportUserProperties(final MTFaceFeature feature) {
        if (feature == null) {
            return;
        }
        Map<String, String> dataMap = new HashMap<>(3);
        dataMap.put("年龄", FaceDataConverter.getAge(feature) + "");
        //人脸性别 0为女生，其余为男生
        if (FaceDataConverter.getGender(feature) == 0) {
            dataMap.put("性别", "女");
        } else {
            dataMap.put("性别", "男");
        }
        MtAnalyticsAgent.logEventWithParams("selfie_userproperties", dataMap);
    }
}
