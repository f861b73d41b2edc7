// Stand-in for com.elrovio.camera.tracker.SelectionCallback (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.tracker;

public interface SelectionCallback<T> {
}
