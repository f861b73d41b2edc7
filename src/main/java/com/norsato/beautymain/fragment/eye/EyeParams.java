/*
 * Holds the three eye strengths as stored levels divided by 100; for example, a stored enlarge
 * level of 40 becomes 0.4.
 */
package com.norsato.beautymain.fragment.eye;

import com.norsato.beautymain.data.BeautyModuleConfig;

public class EyeParams {
    private float enlargeRatio;
    private float brightRatio;
    private float darkRatio;

    public EyeParams() {
        enlargeRatio = BeautyModuleConfig.getEyesEnlargeLevel() / 100f;
        brightRatio = BeautyModuleConfig.getEyesBrightenLevel() / 100f;
        darkRatio = BeautyModuleConfig.getDarkCirclesLevel() / 100f;
    }

    public float getBrightRatio() {
        return brightRatio;
    }

    public float getDarkRatio() {
        return darkRatio;
    }

    public float getEnlargeRatio() {
        return enlargeRatio;
    }

    /**
     * Uses exact float comparison, so the params count as inactive only when all three ratios are
     * exactly zero. The renderer uses this to skip processing, and the fragment uses it for the
     * contrast toggle.
     */
    public boolean isActive() {
        return enlargeRatio != 0 || brightRatio != 0 || darkRatio != 0;
    }

    public void setBrightRatio(float brightRatio) {
        this.brightRatio = brightRatio;
    }

    public void setDarkRatio(float darkRatio) {
        this.darkRatio = darkRatio;
    }

    public void setEnlargeRatio(float enlargeRatio) {
        this.enlargeRatio = enlargeRatio;
    }

    public EyeParams(float enlargeRatio, float brightRatio, float darkRatio) {
        this.enlargeRatio = enlargeRatio;
        this.brightRatio = brightRatio;
        this.darkRatio = darkRatio;
    }
}
