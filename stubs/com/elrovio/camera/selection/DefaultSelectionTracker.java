// Stand-in for com.elrovio.camera.selection.DefaultSelectionTracker (camera module list-selection library class missing from the
// first commit): a plain selection tracker.
package com.elrovio.camera.selection;

/** Remembers the selected item; a selection made with select(...) is reported to the callback. */
public class DefaultSelectionTracker<T> implements SelectionTrackerOwner<T> {
    private SelectionCallback<T> callback;
    private T selected;
    private T pending;
    private int pendingPosition = -1;

    @Override
    public void setCallback(SelectionCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void select(T item, int position) {
        selected = item;
        if (callback != null) {
            callback.onItemSelected(position, item);
        }
    }

    @Override
    public void setSelected(T item) {
        selected = item;
    }

    @Override
    public T getSelected() {
        return selected;
    }

    @Override
    public void setPending(T item, int position) {
        pending = item;
        pendingPosition = position;
    }

    @Override
    public void onItemReady(T item) {
        if (item != null && item.equals(pending)) {
            T ready = pending;
            int position = pendingPosition;
            pending = null;
            pendingPosition = -1;
            select(ready, position);
        }
    }
}
