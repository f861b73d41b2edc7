/*
 * Applies the mirror seek bar to teeth whitening. Every progress change and the final release each
 * show the value as "+ n", store it in handValue, set the controller level to n/100 and refresh
 * the undo button.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

class TeethWhitenSeekBarListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener{
    final TeethWhitenFragment fragment;

    TeethWhitenSeekBarListener(TeethWhitenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchDown(MirrorSeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(MirrorSeekBar seekBar, int progress) {
        fragment.autoSeekBar2.setFuncProgress("+ " + progress);
        fragment.handValue = progress;
        // For example, progress 45 sets the level to 0.45f. onTouchUp repeats this so the released
        // value is applied even if no change event came with it.
        fragment.whitenController.setLevel(progress / 100f);
        fragment.updateUndoButton();
    }

    @Override
    public void onTouchUp(MirrorSeekBar seekBar, int progress) {
        fragment.autoSeekBar2.setFuncProgress("+ " + progress);
        fragment.handValue = progress;
        fragment.whitenController.setLevel(progress / 100f);
        fragment.updateUndoButton();
    }

    @Override
    public void onTouchCancel() {

    }
}
