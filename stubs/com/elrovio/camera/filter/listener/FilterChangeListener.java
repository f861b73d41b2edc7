// Stand-in for the camera module's filter list library class com.elrovio.camera.filter.listener.FilterChangeListener (missing from
// the first commit): the filter list's change listener; the adapter only keeps it.
package com.elrovio.camera.filter.listener;

/** A listener of the filter list kept by the adapter (no callback is made through it here). */
public interface FilterChangeListener {
}
