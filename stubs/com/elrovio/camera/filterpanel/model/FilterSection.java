// Stand-in for com.elrovio.camera.filterpanel.model.FilterSection (camera module filter list library class missing from the first commit): the
// same list entry/group type as com.elrovio.camera.filter.bean.FilterGroupNode, under the name these callers use.
package com.elrovio.camera.filterpanel.model;

/** See com.elrovio.camera.filter.bean.FilterGroupNode. It extends the filter.model name too, so one list built by
 * FilterItemBuilder serves both the camera and the editor panels. */
public class FilterSection<T> extends com.elrovio.camera.filter.model.FilterGroupNode<T> {
}
