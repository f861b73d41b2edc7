/*
 * Describes one defocus effect: an effect id from the 101 to 109 constants, its intensity and
 * intensity range, preview and statistics ids, kernel data and a download state. getEffectName
 * turns the id into a localized display name, and getStatisticsEffectName turns it into a fixed
 * Chinese label. getKernelPath picks where the kernel is loaded from. Callers write the public
 * fields directly, and copy duplicates the effect settings but not the download fields.
 */
package com.norsato.beautymain.data;

import android.app.Application;

import com.norsato.materialmanager.ImageSegmentExecutor;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import java.io.Serializable;

public class SoftFocusEntity implements Serializable {

    /**
     * Nine consecutive ids. The switch statements below handle each of them and map any other id
     * to an empty string.
     */
    public static final int EFFECT_FLARE        = 101;  //光斑
    public static final int EFFECT_DYNAMIC      = 102;   //动感
    public static final int EFFECT_SWIRL        = 103;  //漩涡
    public static final int EFFECT_HEXAGON      = 104;  //六边形
    public static final int EFFECT_HEART        = 105;  //爱心
    public static final int EFFECT_DROP         = 106;  //水滴
    public static final int EFFECT_FSOFT_FOCUS  = 107;  //柔焦
    public static final int EFFECT_RADIAL       = 108;  //放射
    public static final int EFFECT_MOSAIC       = 109;  //马赛克




    public int mEffectId;      //效果id
    public int mEffectIntensity;       //强度
    public String mPreviewRes;    //预览图资源
    public String mStaticsId;     //统计打点id
    /**
     * Bounds for mEffectIntensity; nothing in this class clamps the intensity into this range.
     */
    public int mMaxIntensity;
    public int mMinIntensity;
    public String Kernel;
    public int gamma;


    /**
     * downloadState and downloadProgress are public and also have accessors, so writes can come by
     * either path. Both start at 0.
     */
    public int downloadState = 0; //下载状态
    public int downloadProgress; //下载进度


    /**
     * Returns fixed Chinese labels that do not depend on the device language. It still returns an
     * empty string when there is no Application, even though the labels need no context.
     */
    public String getStatisticsEffectName() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return "";
        } else {
            switch (mEffectId) {
                case EFFECT_FLARE:
                    return "光斑";
                case EFFECT_DYNAMIC:
                    return "动感";
                case EFFECT_SWIRL:
                    return "旋焦";
                case EFFECT_HEXAGON:
                    return "六边形";
                case EFFECT_HEART:
                    return "爱心";
                case EFFECT_DROP:
                    return "水滴";
                case EFFECT_FSOFT_FOCUS:
                    return "柔焦";
                case EFFECT_RADIAL:
                    return "放射";
                case EFFECT_MOSAIC:
                    return "马赛克";
                default:
                    return "";
            }
        }
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    /**
     * Looks the name up in the app's string resources, so it follows the device language. An
     * unknown id or a missing Application gives an empty string, not null.
     */
    public String getEffectName() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return "";
        } else {
            switch (mEffectId) {
                case EFFECT_FLARE:
                    return app.getString(R.string.beauty_defocus_flare);
                case EFFECT_DYNAMIC:
                    return app.getString(R.string.beauty_defocus_dynamic);
                case EFFECT_SWIRL:
                    return app.getString(android.support.v7.appcompat.R.string.ThemeOverlay_AppCompat);
                case EFFECT_HEXAGON:
                    return app.getString(R.string.beauty_defocus_hexagon);
                case EFFECT_HEART:
                    return app.getString(R.string.beauty_defocus_heart);
                case EFFECT_DROP:
                    return app.getString(R.string.beauty_defocus_drop);
                case EFFECT_FSOFT_FOCUS:
                    return app.getString(R.string.beauty_defocus_soft_focus);
                case EFFECT_RADIAL:
                    return app.getString(R.string.beauty_defocus_radial);
                case EFFECT_MOSAIC:
                    return app.getString(R.string.beauty_defocus_mosaic);
                default:
                    return "";
            }
        }
    }

    /**
     * The same fixed path for every effect, unlike getKernelPath.
     */
    public String getLutPath() {
        return "style/defocus";
    }

    /**
     * Only the swirl effect reads its kernel from ImageSegmentExecutor's defocus directory. The
     * other eight ids and any unknown id share the fixed style/defocus path.
     */
    public String getKernelPath() {
        if(mEffectId == EFFECT_SWIRL){
            return ImageSegmentExecutor.getDefocusDir();
        }
        return "style/defocus";
    }

    /**
     * Copies the eight effect fields but not downloadState or downloadProgress, so the copy starts
     * at 0 for both. For example, a copy of an entity at progress 80 reports progress 0. The
     * String fields point to the same immutable String objects.
     */
    public SoftFocusEntity copy(){
        SoftFocusEntity soft = new SoftFocusEntity();
        soft.mEffectId = mEffectId;
        soft.mEffectIntensity = mEffectIntensity;
        soft.mPreviewRes = mPreviewRes;
        soft.mStaticsId = mStaticsId;
        soft.mMaxIntensity = mMaxIntensity;
        soft.mMinIntensity = mMinIntensity;
        soft.Kernel = Kernel;
        soft.gamma = gamma;
        return soft;
    }


}
