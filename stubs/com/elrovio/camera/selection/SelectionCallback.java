// Stand-in for com.elrovio.camera.selection.SelectionCallback (camera module list-selection library class missing from
// the first commit): told which item a selection tracker selected.
package com.elrovio.camera.selection;

/** Told which item was selected (and its position). */
public interface SelectionCallback<T> {
    void onItemSelected(int position, T item);
}
