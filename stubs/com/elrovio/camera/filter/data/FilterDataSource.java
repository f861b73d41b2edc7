// Stand-in for com.elrovio.camera.filter.data.FilterDataSource (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.filter.data;

public class FilterDataSource<T> {
}
