/*
 * Tracks face-model download events from ImageSegmentExecutor and unregisters itself once event 1,
 * 2 or 3 arrives. Event 1 also logs a success analytics event and initialises segmentation on the
 * application. Any other event leaves the listener registered.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.norsato.statistics.AnalyticsAgent;
import com.norsato.util.SegmentInitializer;
import com.renvozo.library.application.BaseApplication;

final class FaceModelDownloadListener implements DownloadEventListener {
    @Override
    public void onEventWithMessage(Object source, int event, String message) {
        switch (event) {
            case 1:
                AnalyticsAgent.logEvent("face_model_download_suc");
                SegmentInitializer.initSegmentation(BaseApplication.getApplication());
                // Removing itself after the work means later download events no longer reach this
                // instance.
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            case 2:
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            case 3:
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCanceled() {
    }

    @Override
    public void onEvent(Object source, int event) {
    }
}
