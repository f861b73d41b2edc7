// Stand-in for com.elrovio.camera.filter.model.FilterItem2 (camera module filter list library class missing from the first commit): the
// same list entry/group type as com.elrovio.camera.filter.bean.FilterItem2, under the name these callers use.
package com.elrovio.camera.filter.model;

/** See com.elrovio.camera.filter.bean.FilterItem2. */
public class FilterItem2<T> extends com.elrovio.camera.filter.bean.FilterItem2<T> {
}
