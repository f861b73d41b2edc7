// Stand-in for the camera module's filter list library class com.elrovio.camera.tracker.SelectionTracker (missing from the first
// commit): selects a group's entry once the group finishes downloading.
package com.elrovio.camera.tracker;

import com.renvozo.template.bean.FilterGroup;

/**
 * Remembers the group the user tapped while it was downloading; when that group's download ends
 * the callback selects it.
 */
public class SelectionTracker {
    private SelectionCallback<FilterGroup> callback;
    private FilterGroup pendingGroup;
    private int pendingPosition = -1;

    public void setCallback(SelectionCallback<FilterGroup> callback) {
        this.callback = callback;
    }

    public void track(FilterGroup group, int position) {
        this.pendingGroup = group;
        this.pendingPosition = position;
    }

    public void onGroupDownloaded(FilterGroup group) {
        if (group == null || pendingGroup == null || group.getNumber() != pendingGroup.getNumber()) {
            return;
        }
        int position = pendingPosition;
        pendingGroup = null;
        pendingPosition = -1;
        if (callback != null) {
            callback.onSelected(position, group);
        }
    }
}
