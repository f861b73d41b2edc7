// Stand-in for com.elrovio.camera.listener.SelectionCallback (camera module list-selection library class missing from the
// first commit): told which entry a selection tracker selected.
package com.elrovio.camera.listener;

/** Told which entry was selected. */
public interface SelectionCallback<T> {
    void onSelected(int position, T object);
}
