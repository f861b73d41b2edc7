// Stand-in for com.elrovio.camera.filterpanel.model.FilterItem (camera module filter list library class missing from the first commit): the
// same list entry/group type as com.elrovio.camera.filter.bean.FilterItem, under the name these callers use.
package com.elrovio.camera.filterpanel.model;

/** See com.elrovio.camera.filter.bean.FilterItem. It extends the filter.model name too, so one list built by
 * FilterItemBuilder serves both the camera and the editor panels. */
public class FilterItem<A, B> extends com.elrovio.camera.filter.model.FilterItem<A, B> {
}
