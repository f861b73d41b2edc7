package com.elrovio.camera.montage;

/** The adjust page's third slider: each value change applies the part's horizontal offset. */
class ThirdSeekbarListener implements CustomSeekbar.OnProgressChangeListener {
    final MontageAdjustPageFragment fragment;

    ThirdSeekbarListener(MontageAdjustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(CustomSeekbar seekbar, int value, boolean fromUser) {
        // Progress set by code is ignored, so restoring the slider does not apply the offset
        // again.
        if (fromUser) {
            fragment.applyXOffset(value);
        }
    }
}
