// Stand-in for the camera module's filter list library class com.elrovio.camera.filter.listener.FilterSelectCallback (missing from
// the first commit): taps on list entries.
package com.elrovio.camera.filter.listener;

import android.view.View;

/** Told about taps on an entry of the filter list. */
public interface FilterSelectCallback<T> {
    void onItemClick(T item, View child, int position);

    void onItemLongClick(T item, View child, int position);
}
