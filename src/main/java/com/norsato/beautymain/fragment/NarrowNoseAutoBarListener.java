/*
 * Mirror-seekbar listener for the automatic narrow-nose control.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

class NarrowNoseAutoBarListener implements com.norsato.beautymain.widget.MirrorSeekBar.OnMirrorSeekBarTouchListener {
    final NarrowNoseFragment fragment;

    NarrowNoseAutoBarListener(NarrowNoseFragment narrowNoseFragment) {
        this.fragment = narrowNoseFragment;
    }

    @Override
    public void onProgressChanged(MirrorSeekBar mirrorSeekBar, int i) {
        // While dragging, only the label is updated, so a value of 30 shows "+ 30". The nose is
        // processed only on touch up, and touch down and cancel are ignored.
        this.fragment.autoSeekBar.setFuncProgress("+ " + i);
    }

    @Override
    public void onTouchDown(MirrorSeekBar mirrorSeekBar) {
    }

    @Override
    public void onTouchUp(MirrorSeekBar mirrorSeekBar, int i) {
        // The nose is processed with the final value first, and the label is then set to that same
        // value.
        this.fragment.processNose(i);
        this.fragment.autoSeekBar.setFuncProgress("+ " + i);
    }

    @Override
    public void onTouchCancel() {
    }
}
