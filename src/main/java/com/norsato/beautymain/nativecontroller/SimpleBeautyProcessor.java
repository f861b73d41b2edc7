/*
 * Applies one-tap skin beauty at a single level through SkinBeautyProcessor, using the face data
 * and interpolated points, with no manual path. The level is stored on each automatic run and by
 * setLevel. onRecord appends it as a one-key tune.
 */
package com.norsato.beautymain.nativecontroller;

import com.norsato.util.LocationUtils;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileOps;
import com.norsato.mypage.effect.TuneRecord;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.File;
import java.util.List;

/**
 * 一键美颜处理器。
 */
public class SimpleBeautyProcessor extends FilterPolicy<Float, Void> {

    private static final String FOLDER_NAME = ".SimpleBeauty";
    private static final String TMP_FOLDER = ".FilterTmp";
    private static final int PRIORITY = 5;

    private SkinBeautyProcessor.SkinBeautyParameter skinParam;
    private static final String CLASS_NAME = "SimpleBeautyProcessor";
    private float level;

    public SimpleBeautyProcessor() {
        super(FOLDER_NAME, PRIORITY);
    }


    /**
     * The temp folder sits under this processor's own folder, apart from the filter processor's
     * temp folder.
     */
    private String getTmpDirPath() {
        String tmpDir = StoragePaths.getBeautyDir() + FOLDER_NAME + "/" + TMP_FOLDER;
        FileOps.mkdirs(tmpDir);
        return tmpDir + "/";
    }

    @Override
    protected boolean autoProcess(Float... params) {
        // The level is stored before processing, so onRecord reports it even when the native call
        // fails.
        level = params[0];
        return applyBeauty(originBitmap, getFaceData(), getInterPoint(), level);
    }

    @Override
    protected boolean manualProcess(Void... params) {
        return false;
    }

    @Override
    public boolean runSync(Void... param) {
        return super.runSync(param);
    }

    @Override
    public void release() {
        //移除临时文件
        FileOps.deleteContents(new File(getTmpDirPath()), true);
        super.release();
    }

    /**
     * 应用磨皮
     *
     * @param imageData 需要处理的图片
     * @return 是否处理成功
     */
    private boolean applyBeauty(NativeBitmap imageData, FaceData faceData, InterPoint interPoint, float mTempLevel) {
        // Mode 1 is used unless the app's location is North America, where it is 0. The same mode
        // and level build the stored parameter and are passed again to the apply call.
        int beautyMode = !LocationUtils.isNorthAmerica(BaseApplication.getApplication()) ? 1 : 0;
        skinParam = SkinBeautyProcessor.createParameter(beautyMode, mTempLevel);
        return SkinBeautyProcessor.applySkinBeauty(imageData, faceData, interPoint, skinParam, beautyMode, mTempLevel);
    }

    /**
     * 设置美化的级别
     *
     * @param level 美化的级别
     */
    public void setLevel(float level) {
        this.level = level;
    }

    @Override
    protected void onRecord(List<TuneRecord> activeTunes) {
        // The list is not cleared first, so each record call appends another entry next to any
        // existing ones.
        activeTunes.add(new TuneRecord("ONE_KEY", level));
    }
}
