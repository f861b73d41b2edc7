// Stand-in for com.elrovio.camera.listener.SelectionCallback (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.listener;

public interface SelectionCallback<T> {
}
