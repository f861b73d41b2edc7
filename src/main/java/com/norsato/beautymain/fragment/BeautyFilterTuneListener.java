/*
 * Forwards blur and dark-corner toggle changes to the fragment's applyBlurDarkToggle. Its first
 * argument picks the effect: true for blur, false for dark corner.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.utils.BlurDarkCornerController;

/**
 * Customizes blur and dark corner toggles for the filter fragment.
 */
class BeautyFilterTuneListener implements BlurDarkCornerController.EffectCheckListener {
    final BeautyFilterEffectsFragment fragment;

    BeautyFilterTuneListener(BeautyFilterEffectsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBlurChanged(boolean enabled) {
        fragment.applyBlurDarkToggle(true, enabled);
        // Marks that the blur toggle has changed. This listener sets the report flags but never
        // clears them.
        fragment.reportBlurStatus = true;
    }

    @Override
    public void onDarkCornerChanged(boolean enabled) {
        fragment.applyBlurDarkToggle(false, enabled);
        fragment.reportDarkStatus = true;
    }
}
