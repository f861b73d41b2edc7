/*
 * Handles the answer to the exit prompt on ArVideoConfirmActivity: a confirmed exit finishes the
 * activity, while a cancel resumes video playback.
 */
package com.elrovio.camera;

import com.norsato.beautymain.utils.SaveStateManager;

class ExitConfirmCallback implements SaveStateManager.OnConfirmListener {
    final ArVideoConfirmActivity activity;

    ExitConfirmCallback(ArVideoConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean isConfirmed) {

        if(isConfirmed) {

            activity.finish();

        } else {

            // Playback stays paused while the share fragment is on screen.
            if(!activity.isShareFragmentShown) {
                activity.mvCoreFragment.resumePlayback();
            }

        }
    }
}
