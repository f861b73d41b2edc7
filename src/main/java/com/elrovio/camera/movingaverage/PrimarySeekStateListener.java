package com.elrovio.camera.movingaverage;

/**
 * The demo sequence of the skin color bar: while it plays the apply button is disabled, and when it
 * ends the button can be pressed again.
 */
class PrimarySeekStateListener implements MvSeekBar.SeekStateListener {
    final NewMovingAverageFragment fragment;

    PrimarySeekStateListener(NewMovingAverageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSequenceStart() {
        // No binding means no button to change, so the start is ignored.
        if (fragment.binding != null) {
            fragment.binding.applyText.setClickable(false);
        }
    }

    @Override
    public void onSequenceEnd() {
        // Both bars change this same button, so the end of either sequence makes it clickable
        // again.
        if (fragment.binding != null) {
            fragment.binding.applyText.setClickable(true);
        }
    }
}
