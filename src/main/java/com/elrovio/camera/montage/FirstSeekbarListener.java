package com.elrovio.camera.montage;

/** The adjust page's first slider: each value change applies the part's scale. */
class FirstSeekbarListener implements CustomSeekbar.OnProgressChangeListener {
    final MontageAdjustPageFragment fragment;

    FirstSeekbarListener(MontageAdjustPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(CustomSeekbar seekbar, int value, boolean fromUser) {
        // Only user drags apply the scale. Setting the value in code to show a part's state does
        // not apply it again.
        if (fromUser) {
            fragment.applyScale(value);
        }
    }
}
