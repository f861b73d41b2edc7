/*
 * Shows a one-time prompt about a filter update when the event queue fires. It then clears the
 * config flag so the prompt does not return.
 */
package com.elrovio.camera;

import com.norsato.util.Dialogs;
import com.norsato.widget.EventQueue;
import com.niuniu.beautycam.R;

import app.config.CameraConfig2;

class FilterUpdateHandler implements EventQueue.EventCallback {

    final CameraActivity activity;

    final String filterName;

    final int minLevel;
    final int maxLevel;

    FilterUpdateHandler(CameraActivity activity, String filterName, int minLevel, int maxLevel) {
        this.activity = activity;
        this.filterName = filterName;
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;

    }

    @Override
    public void onEvent(EventQueue eventQueue) {
        // Fills the string's placeholders in order with filterName, the fixed "Blush", then
        // filterName again.
        String message = String.format(activity.getString(R.string.filter_update),
                filterName, "Blush", filterName);
        Dialogs.showConfirmDialog(activity, message, activity.getString(R.string.update_button),
                activity.getString(android.support.v7.appcompat.R.string.Animation_AppCompat_Dialog), new WebOpenCallback(this));

        // Cleared right after showing, whatever the user picks.
        CameraConfig2.setShowFilterUpdate(activity, false);
    }
}
