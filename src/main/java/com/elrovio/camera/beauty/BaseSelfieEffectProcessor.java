/*
 * Holds the one process-wide selfie effect processor and the state its subclasses share: source
 * photo, detected face data, interpolated face points, current effect parameters and a listener.
 * create() releases whatever instance is current before building a new subclass. detach() hands
 * the instance out and clears the static slot, so a later create() no longer releases it. Callers
 * pass parameters through setParams or apply, and read results as an EffectResult from
 * processPhoto or through ResultCallback and EffectListener. EffectParams bundles filter, beauty,
 * makeup and body settings, and its comparison methods let a processor tell which parts of an
 * earlier render still match.
 */
package com.elrovio.camera.beauty;

import android.graphics.Bitmap;

import com.norsato.comic.entity.WaterEntity;
import com.elrovio.camera.fastcapture.SelfiePhotoData;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.types.FaceData;
import com.renvozo.template.bean.Filter;

import java.util.Arrays;

/**
 * 自拍特效处理器基类：管理单例实例，持有照片数据、人脸数据与效果参数。
 */
public abstract class BaseSelfieEffectProcessor {

    public static final String TAG = "SelfieEffectProcessor";

    /**
     * The current instance; create() replaces it and detach() clears it.
     */
    private static BaseSelfieEffectProcessor sInstance;

    protected SelfiePhotoData photoData;

    /**
     * Volatile, so a listener set through render() on one thread is seen by any other thread that
     * reads it.
     */
    protected volatile EffectListener listener;

    protected InterPoint interPoint;

    protected FaceData faceData;

    protected EffectParams params;

    public @interface EffectMode {
    }

    /**
     * 当前工作模式
     */
    @EffectMode
    public volatile int mode = 0;

    /**
     * Always builds a new processor; the flag only picks which of the two subclasses it is.
     */
    public static BaseSelfieEffectProcessor create(boolean isCPPEngine) {
        // Releases the previous instance first, so its resources are freed before the replacement
        // exists; an instance already taken by detach() is not touched here.
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
        if (isCPPEngine) {
            sInstance = new SelfieBeautyProcessor();
        } else {
            sInstance = new SelfieCppEffectProcessor();
        }
        return sInstance;
    }

    /**
     * 返回实例并清空单例引用。
     */
    public static BaseSelfieEffectProcessor detach() {
        // After this call create() starts from an empty slot, and only the caller still holds the
        // returned instance, which is null if none was created.
        BaseSelfieEffectProcessor instance = sInstance;
        sInstance = null;
        return instance;
    }

    // ================================================================
    // 结果回调
    // ================================================================

    public interface ResultCallback {
        /**
         * 回调处理结果
         */
        void onResult(Bitmap image, Bitmap mask);
    }

    /**
     * 异步回调
     */
    public interface EffectListener {
        int STATE_IDLE = 0;
        int STATE_RUNNING = 1;
        int STATE_DONE = 2;
        int STATE_ERROR = 3;

        void onReady();

        void onPreview(Bitmap bitmap);


        void onEffectApplied(Bitmap image, Bitmap mask, EffectParams params);

        void onLoadFailed();
    }

    // ================================================================
    // 核心公共接口
    // ================================================================

    /**
     * 处理照片，返回处理结果
     */
    public abstract EffectResult processPhoto(SelfiePhotoData data);

    /**
     * 异步预准备，完成后执行 onPrepared
     */
    public abstract void prepareAsync(SelfiePhotoData data, Runnable onPrepared);

    /**
     * 应用参数，结果通过 ResultCallback 回调
     */
    public abstract void apply(EffectParams params, ResultCallback callback);

    /**
     * 设置监听器
     */
    public void render(EffectListener listener) {
        // Only stores the listener; this method starts no rendering.
        this.listener = listener;
    }


    /**
     * A null argument is ignored, so the previous parameters stay in place instead of being
     * cleared.
     */
    public void setParams(EffectParams params) {
        if (params != null) {
            // Stores a clone, so later changes to the caller's scalar fields or makeup alpha array
            // do not reach this processor; makeupParam and waterEntity stay shared references.
            this.params = params.clone();
        }
    }

    /**
     * 设置是否启用特效处理
     */
    public abstract void setEnabled(boolean enabled);

    /**
     * 释放资源
     */
    public abstract void release();


    public abstract Bitmap getResultBitmap();

    public InterPoint getInterPoint() {
        return interPoint;
    }

    /**
     * 获取当前参数
     */
    public EffectParams getParams() {
        return params;
    }

    public SelfiePhotoData getPhotoData() {
        return photoData;
    }

    public void setPhotoData(SelfiePhotoData photoData) {
        this.photoData = photoData;
    }

    public FaceData getFaceData() {
        return faceData;
    }


    /**
     * 效果参数，可从 SelfiePhotoData 派生
     */
    public static class EffectParams implements Cloneable {

        Filter filter;
        int beautyLevel;
        boolean isBlur;
        boolean isDark;
        WaterEntity waterEntity;

        int skinToneLevel = 0;

        int slimLevel = 0;

        MakeupParam makeupParam;

        /**
         * Thirteen makeup alpha slots; fromPhotoData and clone both copy exactly 13 entries into
         * this array.
         */
        int[] makeupAlpha = new int[13];

        /** 清晰度透明度 */
        int clarityAlpha = 0;

        /** 是否需要身体塑形效果 */
        private boolean needBodyLift;

        /**
         * 是否相同特效（滤镜 538 与其他滤镜之间切换视为不同）
         *
         * @param params 另一个参数
         */
        public boolean isSameEffect(EffectParams params) {
            // A change of filter id counts as a different effect only when one side is id 538.
            // Switching between two other ids falls through to the checks below, which ignore the
            // filter. Example: ids 12 and 538 give false, while ids 12 and 40 depend only on the
            // remaining fields.
            if (((filter != null && params != null && params.filter != null) && (!params.filter.getFilterId().equals(filter.getFilterId()) && (params.filter.getFilterId().intValue() == 538 || filter.getFilterId().intValue() == 538)))){
                return false;
            }
            // Null params yield false. Otherwise the effect is the same when makeup alphas match
            // element by element and beauty level, blur, dark and strength are equal. Skin tone,
            // slim, clarity, water entity and body lift are not compared.
            return params != null && Arrays.equals(params.makeupAlpha, makeupAlpha) && beautyLevel == params.beautyLevel && isBlur == params.isBlur && isDark == params.isDark && strength == params.strength;
        }

        public boolean isSameLevels(EffectParams params) {
            // Covers the two level fields that isSameEffect leaves out.
            return params != null && skinToneLevel == params.skinToneLevel && slimLevel == params.slimLevel;
        }

        public boolean isSameFilterWithAlpha(EffectParams params) {
            // Two null filters match; exactly one null filter, or null params, gives false,
            // because the else branch needs both filters non-null.
            if (filter == null && params != null && params.filter == null) {
                return true;
            } else {
                return params != null && filter != null && params.filter != null
                        && filter.getFilterId().equals(params.filter.getFilterId())
                        && filter.getAlpha() == params.filter.getAlpha();
            }
        }

        public boolean isSameFilter(EffectParams params) {
            // Same null handling as isSameFilterWithAlpha but ignores alpha, so one filter id at
            // two different alpha values still counts as the same filter.
            if (filter == null && params != null && params.filter == null) {
                return true;
            } else {
                return params != null && filter != null && params.filter != null
                        && filter.getFilterId().equals(params.filter.getFilterId());
            }
        }

        public boolean isSameMakeup(EffectParams params){
            // Compares makeup alphas and the body-lift flag only; makeupParam itself is not
            // compared.
            return params != null && Arrays.equals(params.makeupAlpha, makeupAlpha) && (params.needBodyLift == needBodyLift);
        }

        /**
         * Stays -1.0f until setStrength is called; fromPhotoData leaves it at this default.
         */
        private float strength = -1.0f;

        public float getStrength() {
            return strength;
        }

        public int getBeautyLevel() {
            return beautyLevel;
        }

        public int getClarityAlpha() {
            return clarityAlpha;
        }

        public int getSlimLevel() {
            return slimLevel;
        }

        public int getSkinToneLevel() {
            return skinToneLevel;
        }

        public Filter getFilter() {
            return filter;
        }

        public MakeupParam getMakeupParam() {
            return makeupParam;
        }

        public int[] getMakeupAlpha() {
            return makeupAlpha;
        }

        public WaterEntity getWaterEntity() {
            return waterEntity;
        }

        public boolean isBlur() {
            return isBlur;
        }

        /**
         * 滤镜是否需要身体分割
         */
        public boolean needsBodyMask() {
            if (filter != null) {
                // Matches "YES" in any letter case; any other value, including null, gives false,
                // since equalsIgnoreCase returns false for null.
                return "YES".equalsIgnoreCase(filter.getNeedBodyMask());
            }
            return false;
        }

        /**
         * 滤镜是否需要头发分割
         */
        public boolean needsHairMask() {
            if (filter != null) {
                return "YES".equalsIgnoreCase(filter.getNeedHairMask());
            }
            return false;
        }

        /**
         * 从 SelfiePhotoData 派生 EffectParams
         */
        public static EffectParams fromPhotoData(SelfiePhotoData photoData) {
            // Only filter, beauty level, blur, dark, water entity, clarity, makeup alphas and body
            // lift come from the photo; skin tone and slim stay 0, strength stays -1 and
            // makeupParam stays null.
            EffectParams params = new EffectParams();
            // The filter is cloned, so later edits to the photo's filter do not change these
            // params.
            params.filter = photoData.getFilter() != null ? photoData.getFilter().clone() : null;
            params.beautyLevel = photoData.getmBeautyLevel();
            params.isBlur = photoData.ismIsBlur();
            params.isDark = photoData.ismIsDark();
            params.waterEntity = photoData.getWaterEntity();
            params.clarityAlpha = photoData.getClarityAlpha();
            // Copies 13 entries into the preallocated array; when the photo has no alphas, every
            // slot stays 0.
            if (params.makeupAlpha != null && photoData.getMkingAlpha() != null) {
                System.arraycopy(photoData.getMkingAlpha(), 0, params.makeupAlpha, 0, 13);
            }
            params.needBodyLift = photoData.isNeedBodyLiftEffect();
            return params;
        }

        public boolean isDark() {
            return isDark;
        }

        public boolean isNeedBodyLift() {
            return needBodyLift;
        }

        @Override
        protected EffectParams clone() {
            EffectParams cloned = new EffectParams();
            // Builds a new object field by field: the filter is cloned, while waterEntity and
            // makeupParam are copied as references and stay shared with the source.
            cloned.setFilter(this.filter != null ? this.filter.clone() : null);
            cloned.beautyLevel = this.beautyLevel;
            cloned.isBlur = this.isBlur;
            cloned.isDark = this.isDark;
            cloned.waterEntity = this.waterEntity;
            cloned.skinToneLevel = this.skinToneLevel;
            cloned.slimLevel = this.slimLevel;
            cloned.clarityAlpha = this.clarityAlpha;
            cloned.needBodyLift = this.needBodyLift;
            cloned.strength = this.strength;
            // The copy goes into the new instance's own 13-slot array, so after cloning, changes
            // to either array do not affect the other.
            if (cloned.makeupAlpha != null && this.makeupAlpha != null) {
                System.arraycopy(makeupAlpha, 0, cloned.makeupAlpha, 0, 13);
            }
            cloned.makeupParam = this.makeupParam;
            return cloned;
        }

        public void setClarityAlpha(int clarityAlpha) {
            this.clarityAlpha = clarityAlpha;
        }

        public void setSlimLevel(int slimLevel) {
            this.slimLevel = slimLevel;
        }

        public void setSkinToneLevel(int skinToneLevel) {
            this.skinToneLevel = skinToneLevel;
        }

        public void setNeedBodyLift(boolean needBodyLift) {
            this.needBodyLift = needBodyLift;
        }

        public void setBlur(boolean blur) {
            isBlur = blur;
        }

        public void setBeautyLevel(int beautyLevel) {
            this.beautyLevel = beautyLevel;
        }

        public void setFilter(Filter filter) {
            this.filter = filter;
        }

        public void setDark(boolean dark) {
            isDark = dark;
        }

        public void setMakeupAlpha(int[] makeupAlpha) {
            // Stores the given array itself, not a copy, so later writes by the caller show up in
            // these params.
            this.makeupAlpha = makeupAlpha;
        }

        public void setMakeupParam(MakeupParam makeupParam) {
            this.makeupParam = makeupParam;
        }

        public void setWaterEntity(WaterEntity waterEntity) {
            this.waterEntity = waterEntity;
        }

        public void setStrength(float strength) {
            this.strength = strength;
        }
    }

    /**
     * 效果处理结果
     */
    public class EffectResult{

        /** 处理后的 Bitmap */
        private Bitmap resultImage;

        private Bitmap maskImage;

        /**
         * EffectResult is an inner, non-static class, so creating one needs an enclosing processor
         * instance.
         */
        public EffectResult() {
        }

        public void setResultImage(Bitmap resultImage) {
            this.resultImage = resultImage;
        }

        public void setMaskImage(Bitmap maskImage) {
            this.maskImage = maskImage;
        }

        public Bitmap getResultImage() {
            return resultImage;
        }

        public Bitmap getMaskImage() {
            return maskImage;
        }
    }

    /**
     * 获取最终输出 Bitmap
     */
    public abstract Bitmap getOutputBitmap();
}
