// Stand-in for com.elrovio.camera.filterpanel.model.FilterSection (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.filterpanel.model;

public class FilterSection<T> {
}
