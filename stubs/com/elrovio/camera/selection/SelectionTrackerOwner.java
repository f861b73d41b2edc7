// Stand-in for com.elrovio.camera.selection.SelectionTrackerOwner (camera module list-selection library class missing
// from the first commit): keeps the selected item of a list and reports selections.
package com.elrovio.camera.selection;

/**
 * Keeps a list's selected item; select(...) reports to the callback, setSelected(...) does not.
 * A pending pick is selected when its item becomes ready.
 */
public interface SelectionTrackerOwner<T> {
    void setCallback(SelectionCallback<T> callback);

    void select(T item, int position);

    void setSelected(T item);

    T getSelected();

    /** The item the user picked is not ready yet (e.g. downloading): it is selected once ready. */
    void setPending(T item, int position);

    /** An item became ready: selects it when it is the pending one. */
    void onItemReady(T item);
}
