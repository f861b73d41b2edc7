/*
 * Builds skin beautification settings for SkinBeautyProcessor from the device region and the
 * stored skin colour preference, and maps a 0–6 level to a strength. buildSkinParameter combines
 * getSkinMode and getSkinType with five fixed true flags. SkinBeautyOptions is a separate plain
 * holder of per-use settings plus a completion callback.
 */
package com.elrovio.camera.param;

import android.content.Context;

import com.norsato.beautymain.nativecontroller.SkinBeautyProcessor;
import com.norsato.util.LocationUtils;

import app.config.AppPrefs;

public class SkinBeautyHelper {
    public static int getSkinMode(Context context) {
        // Mode 0 applies only when LocationUtils.isNorthAmerica returns true, and every other case
        // gets 1.
        if (!LocationUtils.isNorthAmerica(context)) {
            return 1;
        }
        return 0;
    }

    /**
     * Region and preference are read again on every call, so a changed skin colour takes effect
     * the next time a parameter is built.
     */
    public static SkinBeautyProcessor.SkinBeautyParameter buildSkinParameter(Context context) {
        return SkinBeautyProcessor.createSkinParameter(
                getSkinMode(context),
                getSkinType(context),
                true,
                true,
                true,
                true,
                true
        );
    }

    public static SkinBeautyProcessor.SkinBeautyParameter.SkinType getSkinType(Context context) {
        // Matching is exact and case-sensitive. A null value, unknown text, or a lower-case
        // "cream" all fall back to SKIN_TYPE_CREAM, and "Deep" maps to SKIN_TYPE_MAHOGANY.
        String skinColourDesc = AppPrefs.getSkinColour(context);
        SkinBeautyProcessor.SkinBeautyParameter.SkinType skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_CREAM;
        if (skinColourDesc != null) {
            if ("Cream".equals(skinColourDesc)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_CREAM;
            } else if ("Fair".equals(skinColourDesc)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_FAIR;
            } else if ("Golden".equals(skinColourDesc)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_GOLDEN;
            } else if ("Tan".equals(skinColourDesc)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_TAN;
            } else if ("Bronze".equals(skinColourDesc)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_BRONZE;
            } else if ("Deep".equals(skinColourDesc)) {
                skinType = SkinBeautyProcessor.SkinBeautyParameter.SkinType.SKIN_TYPE_MAHOGANY;
            }
        }
        return skinType;
    }


    public static float getSkinIntensity(int level) {
        // The table rises evenly from 0.2 in steps of about 0.1333: 0.2, 0.333, 0.467, 0.6, 0.733,
        // 0.867 and about 1.0. So level 2 gives about 0.467, and a negative level or one of 7 or
        // more returns level 3's 0.6. The table is rebuilt on every call.
        float[] levels = new float[7];
        for (int i = 0; i < levels.length; i++) {
            levels[i] = (float) (i * 0.13333333333333333 + 0.2);
        }
        if (level >= 0 && level < levels.length) {
            return levels[level];
        }
        return levels[3];
    }


    /**
     * Mutable settings holder whose fields stay at zero, false or null until set. It only stores
     * the CompletionCallback, and nothing in the class calls onComplete.
     */
    public static class SkinBeautyOptions {
        private int mode;

        private int tone;
        private float smooth;
        private float brightness;
        private float whiten;

        private boolean faceEnabled;
        private boolean sharpen;
        private boolean blurEnabled;

        private CompletionCallback callback;

        private String presetName;

        public interface CompletionCallback {
            void onComplete();

        }

        private boolean enabled;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setTone(int tone) {
            this.tone = tone;
        }

        public void setSmooth(float smooth) {
            this.smooth = smooth;
        }

        public void setBrightness(float brightness) {
            this.brightness = brightness;
        }

        public void setSharpen(boolean sharpen) {
            this.sharpen = sharpen;
        }

        public void setBlurEnabled(boolean blurEnabled) {
            this.blurEnabled = blurEnabled;
        }

        public void setWhiten(float whiten) {
            this.whiten = whiten;
        }

        public void setFaceEnabled(boolean faceEnabled) {
            this.faceEnabled = faceEnabled;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public float getBrightness() {
            return brightness;
        }

        public int getMode() {
            return mode;
        }

        public int getTone() {
            return tone;
        }


        public float getSmooth() {
            return smooth;
        }


        public float getWhiten() {
            return whiten;
        }


        public boolean isFaceEnabled() {
            return faceEnabled;
        }


        public boolean isSharpen() {
            return sharpen;
        }


        public boolean isBlurEnabled() {
            return blurEnabled;
        }


        public void setPresetName(String presetName) {
            this.presetName = presetName;
        }


        public String getPresetName() {
            return presetName;
        }


        public void setCallback(CompletionCallback callback) {
            this.callback = callback;
        }


        public CompletionCallback getCallback() {
            return callback;
        }


    }
}
