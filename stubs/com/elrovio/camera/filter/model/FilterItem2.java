// Stand-in for com.elrovio.camera.filter.model.FilterItem2 (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.filter.model;

public class FilterItem2<T> {
}
