// Stand-in for com.elrovio.camera.panel.CameraPanelListener (camera module interface missing from the first commit):
// the callbacks of the paid filter panel/dialog, as com.elrovio.camera.PaidFilterDialog calls them.
package com.elrovio.camera.panel;

/** Told what happened on the paid filter panel. */
public interface CameraPanelListener {
    /** The purchase (or restore) ended; purchased tells whether the filter is now owned. */
    void onPurchaseResult(boolean purchased);

    /** The user cancelled the panel. */
    void onCancel();

    /** The panel was shown (true) or hidden (false). */
    void onShowChanged(boolean shown);
}
