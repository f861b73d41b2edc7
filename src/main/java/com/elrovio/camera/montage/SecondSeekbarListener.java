package com.elrovio.camera.montage;

/** The adjust page's second slider: each value change applies the part's vertical offset. */
class SecondSeekbarListener implements CustomSeekbar.OnProgressChangeListener {
    final MontageAdjustPageFragment fragment;

    SecondSeekbarListener(MontageAdjustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(CustomSeekbar seekbar, int value, boolean fromUser) {
        // Progress set by code is ignored, so restoring the slider does not apply the offset
        // again.
        if (fromUser) {
            fragment.applyYOffset(value);
        }
    }
}
