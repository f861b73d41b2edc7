package com.elrovio.camera.mvp;

import com.elrovio.camera.param.MakeupParam;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.Filter;
import java.util.HashMap;

/**
 * Filter, AR and beauty choices of the camera screen at capture time, handed on to the confirm and album screens (Serializable, passed as EXTRA_FILTER_PARAMS_MODEL).
 */
public class FilterParamsModel implements java.io.Serializable {
    /**
     * Transient: never serialized, so it is null on the receiving screen; the group and ids travel
     * instead.
     */
    private transient ArMaterial arMaterialEntity;
    private int arMaterialGroup;
    private int arMaterialId;
    private long arMaterialLongId;
    private int beautyLevel;
    private int clarityAlpha;
    /**
     * Serialized along with movieFilter and the MakeupParam values, so those types have to be
     * serializable while they are set.
     */
    private Filter filter;
    /**
     * Defaults to 100, so a model whose alpha was never set keeps the filter at 100.
     */
    private int filterAlpha = 100;
    /**
     * Starts empty rather than null; the setter takes whatever map it is given.
     */
    private HashMap<Integer,MakeupParam> makeupParamMap = new HashMap<>();
    private int maxFaceCountOnVideo;
    /**
     * 13 slots, all 0 until set; the setter does not check the length.
     */
    private int[] mkingAlpha = new int[13];
    private Filter movieFilter;
    private int mFilterId;
    private boolean arFilter;
    private boolean filterBlur;
    private boolean filterDark;
    private boolean lastClickAr;
    private boolean useArCore;
    private boolean userDiyAr;

    /**
     * Explicit, so class changes do not change the id the stream is checked against.
     */
    private static final long serialVersionUID = 1L;

    /** True while an AR or DIY AR material is chosen in the camera (read by the renderers). */
    private static boolean useArOrArDiy;

    public static boolean getIsUseArOrArDiy() {
        return useArOrArDiy;
    }

    public static void setIsUseArOrArDiy(boolean value) {
        useArOrArDiy = value;
    }

    public ArMaterial getArMaterialEntity() {
        return arMaterialEntity;
    }

    public void setArMaterialEntity(ArMaterial arMaterialEntity) {
        this.arMaterialEntity = arMaterialEntity;
    }

    public int getArMaterialGroup() {
        return arMaterialGroup;
    }

    public void setArMaterialGroup(int arMaterialGroup) {
        this.arMaterialGroup = arMaterialGroup;
    }

    public int getArMaterialId() {
        return arMaterialId;
    }

    public void setArMaterialId(int arMaterialId) {
        this.arMaterialId = arMaterialId;
    }

    public long getArMaterialLongId() {
        return arMaterialLongId;
    }

    public void setArMaterialLongId(long arMaterialLongId) {
        this.arMaterialLongId = arMaterialLongId;
    }

    public int getBeautyLevel() {
        return beautyLevel;
    }

    public void setBeautyLevel(int beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public int getClarityAlpha() {
        return clarityAlpha;
    }

    public void setClarityAlpha(int clarityAlpha) {
        this.clarityAlpha = clarityAlpha;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public int getFilterAlpha() {
        return filterAlpha;
    }

    public void setFilterAlpha(int filterAlpha) {
        this.filterAlpha = filterAlpha;
    }

    /**
     * Returns the map itself, so changes made through it change this model.
     */
    public HashMap<Integer,MakeupParam> getMakeupParamMap() {
        return makeupParamMap;
    }

    public void setMakeupParamMap(HashMap<Integer,MakeupParam> makeupParamMap) {
        this.makeupParamMap = makeupParamMap;
    }

    public int getMaxFaceCountOnVideo() {
        return maxFaceCountOnVideo;
    }

    public void setMaxFaceCountOnVideo(int maxFaceCountOnVideo) {
        this.maxFaceCountOnVideo = maxFaceCountOnVideo;
    }

    /**
     * Returns the array itself, so writes to it change this model.
     */
    public int[] getMkingAlpha() {
        return mkingAlpha;
    }

    public void setMkingAlpha(int[] mkingAlpha) {
        this.mkingAlpha = mkingAlpha;
    }

    public Filter getMovieFilter() {
        return movieFilter;
    }

    public void setMovieFilter(Filter movieFilter) {
        this.movieFilter = movieFilter;
    }

    public int getmFilterId() {
        return mFilterId;
    }

    public void setmFilterId(int mFilterId) {
        this.mFilterId = mFilterId;
    }

    public boolean isArFilter() {
        return arFilter;
    }

    public void setArFilter(boolean arFilter) {
        this.arFilter = arFilter;
    }

    public boolean isFilterBlur() {
        return filterBlur;
    }

    public void setFilterBlur(boolean filterBlur) {
        this.filterBlur = filterBlur;
    }

    public boolean isFilterDark() {
        return filterDark;
    }

    public void setFilterDark(boolean filterDark) {
        this.filterDark = filterDark;
    }

    public boolean isLastClickAr() {
        return lastClickAr;
    }

    public void setLastClickAr(boolean lastClickAr) {
        this.lastClickAr = lastClickAr;
    }

    public boolean isUseArCore() {
        return useArCore;
    }

    public void setUseArCore(boolean useArCore) {
        this.useArCore = useArCore;
    }

    public boolean isUserDiyAr() {
        return userDiyAr;
    }

    public void setUserDiyAr(boolean userDiyAr) {
        this.userDiyAr = userDiyAr;
    }
}
