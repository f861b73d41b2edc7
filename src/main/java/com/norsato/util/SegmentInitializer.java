/*
 * Prepares 3D face reconstruction: it asks ImageSegmentExecutor whether the model is valid, and
 * only then calls preLoad on the Face3DReconstructor instance. Returns true only when the model is
 * valid and preLoad finishes without throwing; any Throwable goes to Debug.c and gives false.
 */
package com.norsato.util;

import android.content.Context;

import com.norsato.materialmanager.ImageSegmentExecutor;
import com.elrovio.camera.face.Face3DReconstructor;
import com.renvozo.library.util.Debug.Debug;

/**
 * 初始化3D人脸重建相关的工具类
 */
public class SegmentInitializer {
    // 模型文件名
    private static final String MODEL_FILE_NAME = "Meitu2did2.bin";
    
    /**
     * 预加载3D人脸重建
     * @param context 上下文
     * @return 初始化是否成功
     */
    public static boolean initSegmentation(Context context) {
        // 检查模型文件是否有效
        boolean modelValid = ImageSegmentExecutor.isFace3dModelValid();
        
        if (modelValid) {
            // 尝试预加载
            try {
                Face3DReconstructor.getInstance().preLoad();
                return true;
            } catch (Throwable e) {
                Debug.c(e);
            }
        }
        
        return false;
    }
}
