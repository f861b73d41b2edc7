/*
 * Holds a photo's beauty settings: filter id and strength, beauty level, dark corner, per-type
 * makeup alpha and blur. It is filled either from SelfiePhotoData or from EffectParams, and the
 * filter alpha arrives as a percentage that is stored divided by 100. With Gson's default settings
 * the annotated fields are written under their snake-case keys, and the transient makeup map and
 * bitmap are left out.
 */
package com.norsato.mypage.effect;

import android.graphics.Bitmap;

import com.elrovio.camera.beauty.BaseSelfieEffectProcessor;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.param.MakeupParam;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class BeautySettings {

    @SerializedName("filter_id")
    int filterId;

    @SerializedName("filter_alpha")
    float filterAlpha;

    @SerializedName("beauty_level")
    int beautyLevel;

    @SerializedName("dark_corner")
    boolean darkCorner;

    @SerializedName("mking_type_alpha")
    int[] makeupTypeAlpha;

    @SerializedName("blur")
    boolean blurEnabled;

    /**
     * Transient, so neither this map nor the bitmap below appears in the JSON record; both have to
     * be set again after parsing.
     */
    transient HashMap<Integer, MakeupParam> makeupParams;
    transient Bitmap previewBitmap;
    /**
     * These three flags carry no transient marker, so Gson's default settings write them under
     * their field names.
     */
    private boolean applied;
    private boolean modified;

    private boolean enabled = true;

    /**
     * A null argument gives a disabled object with every other field at its Java default.
     */
    public BeautySettings(SelfiePhotoData selfiePhotoData) {
        if (selfiePhotoData == null) {
            enabled = false;
            return;
        }

        enabled = true;

        filterId = selfiePhotoData.getFilterId();
        if (selfiePhotoData.getFilter() != null) {
            // Stored as a fraction, so an alpha of 80 becomes 0.8f. Without a filter the alpha is
            // 0, while filterId still comes from getFilterId.
            filterAlpha = selfiePhotoData.getFilter().getAlpha() / 100.f;
        } else {
            filterAlpha = 0;
        }
        beautyLevel = selfiePhotoData.getmBeautyLevel();
        blurEnabled = selfiePhotoData.ismIsBlur();
        darkCorner = selfiePhotoData.ismIsDark();
        makeupTypeAlpha = selfiePhotoData.getMkingAlpha();

    }

    /**
     * Unlike the other constructor, a null argument returns with enabled still true and all
     * settings at their defaults.
     */
    public BeautySettings(BaseSelfieEffectProcessor.EffectParams effectParams) {
        if (effectParams == null) {
            return;
        }

        // Without a filter, both the id and the alpha are 0.
        if (effectParams.getFilter() != null) {
            filterId = effectParams.getFilter().getFilterId();
            filterAlpha = effectParams.getFilter().getAlpha() / 100.f;
        } else {
            filterId = 0;
            filterAlpha = 0;
        }
        makeupTypeAlpha = effectParams.getMakeupAlpha();
        beautyLevel = effectParams.getBeautyLevel();
        blurEnabled = effectParams.isBlur();
        darkCorner = effectParams.isDark();
    }

    public HashMap<Integer, MakeupParam> getMakeupParams() {
        return makeupParams;
    }

    public void setMakeupParams(HashMap<Integer, MakeupParam> makeupParams) {
        this.makeupParams = makeupParams;
    }

    public int[] getMakeupTypeAlpha() {
        return makeupTypeAlpha;
    }

    public void setMakeupTypeAlpha(int[] makeupTypeAlpha) {
        this.makeupTypeAlpha = makeupTypeAlpha;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public float getFilterAlpha() {
        return filterAlpha;
    }

    public void setFilterAlpha(float filterAlpha) {
        this.filterAlpha = filterAlpha;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    public void setPreviewBitmap(Bitmap previewBitmap) {
        this.previewBitmap = previewBitmap;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public int getFilterId2() {
        return filterId;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public boolean isDarkCorner() {
        return darkCorner;
    }

    public void setDarkCorner(boolean darkCorner) {
        this.darkCorner = darkCorner;
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
    }
}
