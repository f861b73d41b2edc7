package com.elrovio.camera;

/**
 * The "report this ad" entry of the camera's ad dialogs was tapped.
 */
public interface AdReportListener {
    /**
     * Carries no data about which ad was reported.
     */
    void onReportEnter();
}
