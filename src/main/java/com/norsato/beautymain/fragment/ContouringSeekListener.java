/*
 * Seek-bar listener for the contouring fragment: the label tracks the value while dragging, and
 * processing runs only on release.
 */
package com.norsato.beautymain.fragment;

import com.norsato.beautymain.widget.MirrorSeekBar;

class ContouringSeekListener implements MirrorSeekBar.OnMirrorSeekBarTouchListener {
    final CountouringFragment fragment;

    ContouringSeekListener(CountouringFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(MirrorSeekBar mirrorSeekBar, int progress) {
        // For example, progress 30 shows "+ 30"; no image work happens during the drag.
        fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchUp(MirrorSeekBar mirrorSeekBar, int progress) {
        fragment.runProcess(progress);
        fragment.autoSeekBar.setFuncProgress("+ " + progress);
    }

    @Override
    public void onTouchCancel() {
    }

    @Override
    public void onTouchDown(MirrorSeekBar mirrorSeekBar) {
    }
}
