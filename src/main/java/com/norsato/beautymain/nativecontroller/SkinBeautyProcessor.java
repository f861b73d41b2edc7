/*
 * Beautifies faces and skin on a NativeBitmap in place, in two passes. applySkinBeauty first runs
 * applyPreProcess. That pass measures the average face brightness, then applies spot removal, eye
 * zoom, face slimming, contrast, colour, teeth and eye brightening, a 3D highlight and a face-neck
 * brightness fix based on a skin segment mask. The brightness value then goes to applyBeautyPass,
 * which removes dark circles, smooths skin and lips, blends the result by alpha, adjusts skin
 * colour and adds nose shading. SkinBeautyParameter holds the strength of each feature, and
 * createParameter and createSkinParameter build presets from mode, alpha or skin type.
 */
package com.norsato.beautymain.nativecontroller;

import android.graphics.Bitmap;

import com.norsato.materialmanager.SegmentDetectUtil;
import com.norsato.util.LocationUtils;
import com.renvozo.core.face.InterPoint;
import com.renvozo.core.photosegment.MTPhotoSegment;
import com.renvozo.core.processor.BeautyProcessor;
import com.renvozo.core.processor.EyeBrightProcessor;
import com.renvozo.core.processor.EyeZoomProcessor;
import com.renvozo.core.processor.FaceNeckBrightnessProcessor;
import com.renvozo.core.processor.FaceSlimProcessor;
import com.renvozo.core.processor.FacialFeature3DProcessor;
import com.renvozo.core.processor.LipSmoothProcessor;
import com.renvozo.core.processor.MteBaseEffectUtil;
import com.renvozo.core.processor.RemoveBlackEyeProcessor;
import com.renvozo.core.processor.RemoveSpotsProcessor;
import com.renvozo.core.processor.TeethBeautyProcessor;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.renvozo.core.util.MixingUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.Serializable;

public class SkinBeautyProcessor
{
    /**
     * Returns false for a null param; otherwise the result of the beauty pass. The pre-process
     * value is a brightness, not a success flag.
     */
    public static boolean applySkinBeauty(NativeBitmap imageData, FaceData nFaceData, InterPoint interPoint, SkinBeautyParameter param, int mode, float alpha)
    {
        if(param != null)
        {
            // the pre-process pass yields the average face brightness used by the beauty pass
            return applyBeautyPass(imageData, nFaceData, interPoint, applyPreProcess(imageData, nFaceData, interPoint, param, mode), param, mode, alpha);
        }

        return false;
    }

    /**
     * Plain holder of feature strengths. The outer class reads and writes its private fields
     * directly, and the getters and setters serve other callers.
     */
    public static class SkinBeautyParameter implements Serializable{
        public enum SkinType{
            SKIN_TYPE_NONE,
            SKIN_TYPE_FAIR,
            SKIN_TYPE_CREAM,
            SKIN_TYPE_GOLDEN,
            SKIN_TYPE_TAN,
            SKIN_TYPE_BRONZE,
            SKIN_TYPE_MAHOGANY,
        }

        /**
         * A fixed serialVersionUID keeps saved instances readable as long as the fields do not
         * change.
         */
        private static final long serialVersionUID = 2681686536690064253L;
        private float   fFaceSlim = 0.f;
        private float   fEyeZoom = 0.f;
        private float   fAdvanceColor = 0.f;
        private float   fMoistenLip = 0.f;
        private float   fRemoveBlackEye = 0.f;
        private float   fTeethWhiten = 0.f;
        private float   fEyeBrighten = 0.f;
        private SkinType nSkinTuneID = SkinType.SKIN_TYPE_NONE;
        private float   nSkinTuneAlpha = 0.f;
        /**
         * Both values are passed to noseRover, and the nose step runs only when nNoseHighlight is
         * above 0.
         */
        private int     nNoseShadow = 0;
        private int     nNoseHighlight = 0;
        private boolean bAutoFleckCleaner = false;
        private boolean bAutoContrast = false;
        private boolean bCleanShiny = false;

        /**
         * Mode 1 gives a milder preset: for example fFaceSlim 0.2 instead of 0.5, no eye zoom, and
         * nose highlight 25 instead of 45. Any other mode gets the stronger values. Both keep skin
         * tune NONE, auto contrast and spot cleaning on, and clean-shiny off.
         */
        public SkinBeautyParameter(int mode)
        {
            if (mode == 1)
            {
                fFaceSlim = 0.2f;
                fEyeZoom = 0;
                fAdvanceColor = 0.2f;
                fMoistenLip = 0.4f;
                fRemoveBlackEye = 0.2f;
                fTeethWhiten = 0.3f;
                fEyeBrighten = 0.3f;
                nSkinTuneID = SkinType.SKIN_TYPE_NONE;
                nSkinTuneAlpha = 1.f;
                bAutoContrast = true;
                nNoseShadow = -25;
                nNoseHighlight = 25;
                bAutoFleckCleaner = true;
                bCleanShiny = false;
            }
            else
            {
                fFaceSlim = 0.5f;
                fEyeZoom = 0.325f;
                fAdvanceColor = 0.5f;
                fMoistenLip = 0.8f;
                fRemoveBlackEye = 0.5f;
                fTeethWhiten = 0.3f;
                fEyeBrighten = 0.3f;
                nSkinTuneID = SkinType.SKIN_TYPE_NONE;
                nSkinTuneAlpha = 1.f;
                bAutoContrast = true;
                nNoseShadow = -25;
                nNoseHighlight = 45;
                bAutoFleckCleaner = true;
                bCleanShiny = false;
            }
        }

        public float getfFaceSlim() {
            return fFaceSlim;
        }

        public float getfEyeZoom() {
            return fEyeZoom;
        }

        public float getfAdvanceColor() {
            return fAdvanceColor;
        }

        public float getfMoistenLip() {
            return fMoistenLip;
        }

        public float getfRemoveBlackEye() {
            return fRemoveBlackEye;
        }

        public float getfTeethWhiten() {
            return fTeethWhiten;
        }

        public float getfEyeBrighten() {
            return fEyeBrighten;
        }

        public SkinType getnSkinTuneID() {
            return nSkinTuneID;
        }

        public float getnSkinTuneAlpha() {
            return nSkinTuneAlpha;
        }

        public int getnNoseShadow() {
            return nNoseShadow;
        }

        public int getnNoseHighlight() {
            return nNoseHighlight;
        }

        public boolean isbAutoFleckCleaner() {
            return bAutoFleckCleaner;
        }

        public boolean isbAutoContrast() {
            return bAutoContrast;
        }

        public boolean isbCleanShiny() {
            return bCleanShiny;
        }

        public void setfFaceSlim(float fFaceSlim) {
            this.fFaceSlim = fFaceSlim;
        }

        public void setfEyeZoom(float fEyeZoom) {
            this.fEyeZoom = fEyeZoom;
        }

        public void setfAdvanceColor(float fAdvanceColor) {
            this.fAdvanceColor = fAdvanceColor;
        }

        public void setfMoistenLip(float fMoistenLip) {
            this.fMoistenLip = fMoistenLip;
        }

        public void setfRemoveBlackEye(float fRemoveBlackEye) {
            this.fRemoveBlackEye = fRemoveBlackEye;
        }

        public void setfTeethWhiten(float fTeethWhiten) {
            this.fTeethWhiten = fTeethWhiten;
        }

        public void setfEyeBrighten(float fEyeBrighten) {
            this.fEyeBrighten = fEyeBrighten;
        }

        public void setnSkinTuneID(SkinType nSkinTuneID) {
            this.nSkinTuneID = nSkinTuneID;
        }

        public void setnSkinTuneAlpha(float nSkinTuneAlpha) {
            this.nSkinTuneAlpha = nSkinTuneAlpha;
        }

        public void setnNoseShadow(int nNoseShadow) {
            this.nNoseShadow = nNoseShadow;
        }

        public void setnNoseHighlight(int nNoseHighlight) {
            this.nNoseHighlight = nNoseHighlight;
        }

        public void setbAutoFleckCleaner(boolean bAutoFleckCleaner) {
            this.bAutoFleckCleaner = bAutoFleckCleaner;
        }

        public void setbAutoContrast(boolean bAutoContrast) {
            this.bAutoContrast = bAutoContrast;
        }

        public void setbCleanShiny(boolean bCleanShiny) {
            this.bCleanShiny = bCleanShiny;
        }
    }

    /**
     * Changes imageData in place in a fixed order and returns the average face brightness. The
     * result is 0 when param is null or when the measurement returns fewer than four values.
     */
    public static int applyPreProcess(NativeBitmap imageData, FaceData nFaceData, InterPoint interPoint, SkinBeautyParameter param, int mode)
    {
        int fAvgFaceBright = 0;
        if(param != null)
        {
            {
                // Brightness is measured before any step changes the pixels; only element index 3
                // of the result is used.
                int[] data = MteBaseEffectUtil.avgFaceBright(imageData, nFaceData, 0);

                if(data != null && data.length > 3)
                    fAvgFaceBright = data[3];

                if ((nFaceData != null) && param.bAutoFleckCleaner && nFaceData.getFaceCount() > 0)
                {
                    // The region check picks the autoRemoveSpots2 call that takes the extra true
                    // argument.
                    if (LocationUtils.isIndia(BaseApplication.getApplication()))
                        RemoveSpotsProcessor.autoRemoveSpots2(imageData, nFaceData, interPoint, 1.0f, true);
                    else
                        RemoveSpotsProcessor.autoRemoveSpots2(imageData, nFaceData, interPoint, 1.0f);
                }

                // Eye zoom and slimming read only interPoint but still need at least one detected
                // face. A strength of 0 skips each step.
                if (nFaceData != null && nFaceData.getFaceCount() > 0)
                {
                    if (param.fEyeZoom > 0)
                    {
                        EyeZoomProcessor.autoZoomEye(imageData, interPoint, param.fEyeZoom);
                    }

                    if (param.fFaceSlim > 0)
                    {
                        FaceSlimProcessor.autoSlimFace(imageData, interPoint, param.fFaceSlim);
                    }
                }

                // Only the flag gates this step, so it also runs with null face data or no faces.
                if (param.bAutoContrast)
                    BeautyProcessor.autoContrast(imageData, 1.0f, nFaceData);//利用亮度多人人脸，自动调整亮度

                // The 0.00001 threshold treats strengths near zero as off; teeth and eye
                // brightening below use the same rule.
                if (nFaceData != null && nFaceData.getFaceCount() > 0 && param.fAdvanceColor > 0.00001f)
                {
                    BeautyProcessor.advanceColor(imageData, nFaceData, param.fAdvanceColor);
                }

                if (nFaceData != null && nFaceData.getFaceCount() > 0 && param.fTeethWhiten > 0.00001f)
                {
                    TeethBeautyProcessor.autoTeethBeautyOptim(imageData, interPoint, nFaceData, param.fTeethWhiten, true);
                }

                if (nFaceData != null && nFaceData.getFaceCount() > 0 && param.fEyeBrighten > 0.00001f)
                {
                    EyeBrightProcessor.autoBrightEyeOstu(imageData, nFaceData, interPoint, param.fEyeBrighten);
                }

                // The 3D highlight runs only in mode 1. It uses the brightness measured at the
                // start, before the earlier steps changed the image.
                if (nFaceData != null && nFaceData.getFaceCount() > 0 && mode == 1)
                {
                    FacialFeature3DProcessor.highLightFace3D(imageData, null, nFaceData, interPoint, fAvgFaceBright, 1.0f);
                }

                // Segmentation needs a non-empty image and at least one face. The skin mask then
                // drives the face-neck brightness step with strength 20.
                if (imageData != null && imageData.getWidth() != 0 && imageData.getHeight() != 0 && nFaceData != null && nFaceData.getFaceCount() > 0) {
                    final MTPhotoSegment segment = SegmentDetectUtil.createSkinSegment();
                    final Bitmap mask = segment.Run(imageData.getImage(), MTPhotoSegment.ResultType.CommonResult, true);
                    FaceNeckBrightnessProcessor.faceNeckBrightness(imageData, mask, nFaceData, 20);
                    // The mask may be null. It is recycled if present, and the segment is always
                    // released after use.
                    if (mask != null) {
                        mask.recycle();
                    }
                    segment.release();
                }


                if (param.nSkinTuneID != SkinBeautyParameter.SkinType.SKIN_TYPE_NONE)
                {
                    switch (param.nSkinTuneID)
                    {

                        default:
                            break;
                    }
                }
            }
        }
        return  fAvgFaceBright;
    }

    /**
     * fAvgFaceBright only gates lip smoothing. Any exception ends the pass with false, and the
     * steps already applied stay in imageData.
     */
    public static boolean applyBeautyPass(NativeBitmap imageData, FaceData nFaceData, InterPoint interPoint, int fAvgFaceBright, SkinBeautyParameter param, int mode, float alpha)
    {
        if(param != null)
        {
            try{
                NativeBitmap srcBmp = null;
                // Below 0.99, the untouched image is copied so the later steps can be blended back
                // toward it. At 0.99 or above, the full effect is kept and no copy is made.
                if(alpha < 0.99f){
                    srcBmp = imageData.copy();
                }

                if (nFaceData != null && nFaceData.getFaceCount() > 0 && param.fRemoveBlackEye > 0.000001f)
                {
                    RemoveBlackEyeProcessor.autoRemoveBlackEye(imageData, nFaceData, interPoint, param.fRemoveBlackEye);
                }

                // Skin smoothing runs even without faces, with a fixed strength of 1.0 and the
                // given mode.
                BeautyProcessor.skinBeautyInternational(imageData, nFaceData, interPoint, mode,1.0f);
                // Lips are smoothed only when the face brightness is above 75. A pre-pass result
                // of 60, or 0 from a failed measurement, skips this step.
                if (nFaceData != null && nFaceData.getFaceCount() > 0 && param.fMoistenLip > 0.00001f && fAvgFaceBright > 75)
                {
                    LipSmoothProcessor.lipSmooth(imageData, nFaceData, interPoint, param.fMoistenLip);
                }

                // The alpha blend covers only dark circles, skin and lips. skinColorAdjust and
                // nose shading after it are applied at full strength.
                if(srcBmp != null){
                    MixingUtil.alphaMix(imageData, srcBmp, alpha);
                    srcBmp.recycle();
                }

                BeautyProcessor.skinColorAdjust(imageData, 0.5f);


                // Both createParameter presets set nNoseHighlight to 0, so this step is skipped
                // for them.
                if (nFaceData != null && nFaceData.getFaceCount() > 0 && param.nNoseHighlight > 0)
                {
                    FacialFeature3DProcessor.noseRover(imageData, nFaceData, interPoint, param.nNoseShadow, param.nNoseHighlight);
                }

                return true;
            }catch (Exception e){
                Debug.c(e);
            }
        }
        return false;
    }

    /**
     * Starts from the constructor preset for mode. Modes 0 and 1 then replace it with values
     * scaled by alpha, while other modes keep the unscaled preset. For example, mode 1 with alpha
     * 0.5 gives fFaceSlim 0.2, fEyeZoom 0.25 and fEyeBrighten 0.3335. Auto contrast is not
     * overridden and stays true.
     */
    public static SkinBeautyParameter createParameter(int mode, float alpha)
    {
        SkinBeautyParameter param = new SkinBeautyParameter(mode);

        if (mode == 0) {
            param.fFaceSlim = 0.65f * alpha;
            param.fEyeZoom = 0.6f * alpha;
            param.fAdvanceColor = 0.5f * alpha;
            param.fMoistenLip = 0.0f;
            param.fRemoveBlackEye = 0f;
            param.fTeethWhiten = 0f;
            param.fEyeBrighten = 0.6f * alpha;
            param.nSkinTuneID = SkinBeautyParameter.SkinType.SKIN_TYPE_NONE;
            param.nSkinTuneAlpha = 0;
            param.nNoseShadow = 0;
            param.nNoseHighlight = 0;
            param.bAutoFleckCleaner = true;
            param.bCleanShiny = false;
        } else if (mode == 1) {
            param.fFaceSlim = 0.4f * alpha;
            param.fEyeZoom = 0.5f * alpha;
            param.fAdvanceColor = 0.4f * alpha;
            param.fMoistenLip = 0.0f;
            param.fRemoveBlackEye = 0f;
            param.fTeethWhiten = 0f;
            param.fEyeBrighten = 0.667f * alpha;
            param.nSkinTuneID = SkinBeautyParameter.SkinType.SKIN_TYPE_NONE;
            param.nSkinTuneAlpha = 0;
            param.nNoseShadow = 0;
            param.nNoseHighlight = 0;
            param.bAutoFleckCleaner = true;
            param.bCleanShiny = false;
        }

        return param;
    }

    /**
     * The flags are smooth, bright, removeBlackEye, removeSpot and moistenLip, in that order. The
     * base values come from the mode preset, and the skin type then changes some of them.
     */
    public static SkinBeautyParameter createSkinParameter(int mode, SkinBeautyParameter.SkinType type, boolean... param)
    {
        SkinBeautyParameter skinParam = new SkinBeautyParameter(mode);
        boolean smooth = false, bright = false, removeBlackEye = false, removeSpot = false, moistenLip = false;
        // flags are read in order; those missing stay false
        try
        {
            // A short array throws after the earlier flags are set, and the catch keeps those.
            // With two flags, only smooth and bright are set. A null array leaves all five false.
            smooth = param[0];
            bright = param[1];
            removeBlackEye = param[2];
            removeSpot = param[3];
            moistenLip = param[4];
        }
        catch (Exception e)
        {

        }

        switch (type){
            // NONE changes only spot cleaning; every other field keeps the mode preset.
            case SKIN_TYPE_NONE:
                skinParam.bAutoFleckCleaner = removeSpot;
                break;

            //白人
            case SKIN_TYPE_FAIR:
            case SKIN_TYPE_CREAM:
                // In every typed case, the smooth flag chooses between 0.4 and 0.2 slimming.
                skinParam.fFaceSlim = smooth ? 0.4F : 0.2F;
                skinParam.fEyeZoom = smooth ? 0.30F : 0.F;
                skinParam.fRemoveBlackEye = removeBlackEye ? 0.3F : 0.0F;
                skinParam.bAutoFleckCleaner = removeSpot;
                skinParam.fMoistenLip = moistenLip ? 0.4F : 0.0F;
                skinParam.nSkinTuneID = type;
                skinParam.nSkinTuneAlpha = 1.F;
                // The nose highlight falls with darker types: 25 here, 10 for golden and tan, and
                // 0 for bronze and mahogany, which turns off the nose step.
                skinParam.nNoseHighlight = 25;
                skinParam.fAdvanceColor = bright?0.5F:0.2F;
                break;

            //黄种人
            case SKIN_TYPE_GOLDEN:
            case SKIN_TYPE_TAN:
                skinParam.fFaceSlim = smooth ? 0.4F : 0.2F;
                skinParam.fEyeZoom = smooth ? 0.3F : 0.2F;
                skinParam.fRemoveBlackEye = removeBlackEye ? 0.3F : 0f;
                skinParam.bAutoFleckCleaner = removeSpot;
                skinParam.fMoistenLip = moistenLip ? 0.40F : 0.F;
                skinParam.nSkinTuneID = type;
                skinParam.nSkinTuneAlpha = 1.F;
                skinParam.nNoseHighlight = 10;
                skinParam.fAdvanceColor = bright?0.5F:0.3F;
                break;

            //黑人
            case SKIN_TYPE_BRONZE:
            case SKIN_TYPE_MAHOGANY:
                skinParam.fFaceSlim = smooth ? 0.4F : 0.2F;
                skinParam.fEyeZoom = smooth ? 0.30F : 0.F;;
                // Bronze and mahogany never get dark-circle removal, whatever the removeBlackEye
                // flag says.
                skinParam.fRemoveBlackEye = 0.F;
                skinParam.bAutoFleckCleaner = removeSpot;
                skinParam.fMoistenLip = moistenLip ? 0.4F : 0.0F;
                skinParam.nSkinTuneID = type;
                skinParam.nSkinTuneAlpha = 1.F;
                skinParam.nNoseHighlight = 0;
                skinParam.fAdvanceColor = bright?0.5F:0.2F;
                break;
                default:
                    break;

        }
        return skinParam;
    }
}
