/*
 * Holds selfie settings and turns them into a Bundle of statistics parameters: AR material,
 * filter, beauty level, album source and two default flags. It is filled either through setters or
 * from `SelfiePhotoData` via the second constructor. That constructor copies level, filter, AR id
 * and album flag, leaving both default flags false. `fromAlbum` is not written into the Bundle.
 */
package com.norsato.statistics;

import android.os.Bundle;

import com.elrovio.camera.fastcapture.SelfiePhotoData;

import java.io.Serializable;

public class SelfieStatisticBean implements Serializable {
    private int arId;
    private int filterId;

    private boolean fromAlbum = false;

    //美颜
    private boolean changeBeautyLevel = false;
    //默认AR贴纸
    private boolean defaultArFilter = false;
    private int beautyLevel;

    public SelfieStatisticBean() {
    }

    /**
     * A null bean yields an empty Bundle instead of throwing.
     */
    public static Bundle getSelfieStatisticParams(SelfieStatisticBean bean) {
        Bundle param = new Bundle();
        if (bean != null) {
            // An id of -1 is treated as no material and written as AR0; for example, 15 becomes
            // AR15.
            param.putString("ar_id", "AR" + (bean.arId == -1 ? 0 : bean.arId));
            param.putString("default_ar_filter", bean.defaultArFilter ? "yes" : "no");
            // The level is stored zero-based and reported one-based, so a stored 0 is sent as 1.
            param.putInt("beauty_level", bean.beautyLevel + 1);
            // Inverted on purpose: a changed level reports no for default, an unchanged one
            // reports yes.
            param.putString("default_beautylevel", bean.changeBeautyLevel ? "no" : "yes");
            param.putString("filter_id", "PFI" + bean.filterId);
        }
        return param;
    }

    public int getArId() {
        return arId;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public int getFilterId() {
        return filterId;
    }

    public boolean isChangeBeautyLevel() {
        return changeBeautyLevel;
    }

    public boolean isDefaultArFilter() {
        return defaultArFilter;
    }

    public boolean isFromAlbum() {
        return fromAlbum;
    }

    public void setArId(int arId) {
        this.arId = arId;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setChangeBeautyLevel(boolean changeBeautyLevel) {
        this.changeBeautyLevel = changeBeautyLevel;
    }

    public void setDefaultArFilter(boolean defaultArFilter) {
        this.defaultArFilter = defaultArFilter;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setFromAlbum(boolean fromAlbum) {
        this.fromAlbum = fromAlbum;
    }

    /**
     * `photoData` must not be null, since every field is read from it directly.
     */
    public SelfieStatisticBean(SelfiePhotoData photoData) {

        beautyLevel = photoData.getmBeautyLevel();
        filterId = photoData.getFilterId();
        arId = photoData.getmArMaterialId();
        fromAlbum = photoData.ismFromAlbum();
    }
}
