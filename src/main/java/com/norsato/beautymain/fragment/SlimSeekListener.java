/*
 * Mirror-seekbar listener for the automatic slim level.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

class SlimSeekListener implements com.norsato.beautymain.widget.MirrorSeekBar.OnMirrorSeekBarTouchListener {
    final SlimFragment fragment;

    SlimSeekListener(final SlimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final MirrorSeekBar mirrorSeekBar, final int n) {
        // During a drag only the label changes, so 20 shows "+ 20". The level is applied on touch
        // up alone, and touch down and cancel do nothing.
        this.fragment.autoSeekBar.setFuncProgress("+ " + n);
    }

    @Override
    public void onTouchCancel() {
    }

    @Override
    public void onTouchDown(final MirrorSeekBar mirrorSeekBar) {
    }

    @Override
    public void onTouchUp(final MirrorSeekBar mirrorSeekBar, final int n) {
        // The final value is applied first and then written to the label.
        this.fragment.applyProgress(n);
        this.fragment.autoSeekBar.setFuncProgress("+ " + n);
    }
}
