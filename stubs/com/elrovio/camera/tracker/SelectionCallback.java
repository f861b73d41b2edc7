// Stand-in for the camera module's filter list library class com.elrovio.camera.tracker.SelectionCallback (missing from the first
// commit): the selection tracker's callback.
package com.elrovio.camera.tracker;

/** Told which entry the tracker selects. */
public interface SelectionCallback<T> {
    void onSelected(int position, T object);
}
