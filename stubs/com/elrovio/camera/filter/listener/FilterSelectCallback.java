// Stand-in for com.elrovio.camera.filter.listener.FilterSelectCallback (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.filter.listener;

public class FilterSelectCallback<T> {
}
