/*
 * Passes pen engine events on to the mosaic activity as numeric messages: 0 when drawing begins
 * and 4 when it ends.
 */
package com.norsato.beautymain.activity;

import com.renvozo.mtlab.norsato.magicpen.MagicPenCallback;

class PenEventListener implements MagicPenCallback {

    final MosaicActivity activity;

    PenEventListener(MosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEngineReady() {
    }

    @Override
    public void onDrawBegin() {
        activity.sendMessage(0);
    }

    @Override
    public void onDrawEnd() {
        activity.sendMessage(4);
    }

    @Override
    public void onPreviewEmpty() {

    }

    @Override
    public void onStrokeFinished() {
        // A finished stroke is handled exactly like the end of drawing, so it also sends message
        // 4.
        onDrawEnd();
    }
}
