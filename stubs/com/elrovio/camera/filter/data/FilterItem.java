// Stand-in for com.elrovio.camera.filter.data.FilterItem (camera module class missing from the first commit): only what its callers use.
package com.elrovio.camera.filter.data;

public class FilterItem<A, B> {
}
