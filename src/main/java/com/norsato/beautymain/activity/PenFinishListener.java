/*
 * Once the pen surface view reports that pen setup is done, sets the magic activity pen view's
 * finish-set-pen flag to true.
 */
package com.norsato.beautymain.activity;

import com.renvozo.mtlab.norsato.magicpen.MtPenGLSurfaceView;

class PenFinishListener implements MtPenGLSurfaceView.PenStateListener {

    final MagicActivity activity;

    PenFinishListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPenSetFinished() {
        activity.penView.setFinishSetPen(true);
    }
}
