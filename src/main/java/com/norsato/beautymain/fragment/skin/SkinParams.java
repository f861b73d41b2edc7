/*
 * Holds three skin-adjustment strengths. The no-argument constructor seeds them from the module
 * configuration, while the three-argument constructor and the setters take values as given.
 */
package com.norsato.beautymain.fragment.skin;

import com.norsato.beautymain.data.BeautyModuleConfig;

public class SkinParams {
    public SkinParams()
    {
        // Configured levels are divided by 100, so a level of 50 becomes 0.5.
        smoothing= BeautyModuleConfig.getSmoothLevel()/100f;
        whitening=BeautyModuleConfig.getLevelC()/100f;
        ruddiness=BeautyModuleConfig.getLevelC()/100f;
    }

    public float getRuddiness() {
        return ruddiness;
    }

    public float getWhitening() {
        return whitening;
    }

    public float getSmoothing() {
        return smoothing;
    }

    /**
     * False only when all three strengths are exactly zero; any nonzero value, negative included,
     * counts as an adjustment.
     */
    public boolean hasAdjustment() {
        return smoothing != 0.0F || whitening != 0.0F || ruddiness != 0.0F;
    }

    public void setRuddiness(float ruddiness) {
        this.ruddiness = ruddiness;
    }

    public void setWhitening(float whitening) {
        this.whitening = whitening;
    }

    public SkinParams(float smoothing, float whitening, float ruddiness) {
        this.smoothing = smoothing;
        this.whitening = whitening;
        this.ruddiness = ruddiness;
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    private float smoothing;
    private float whitening;
    private float ruddiness;
}
