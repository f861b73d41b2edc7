// Stand-in for com.elrovio.camera.filter.model.FilterGroupNode (camera module filter list library class missing from the first commit): the
// same list entry/group type as com.elrovio.camera.filter.bean.FilterGroupNode, under the name these callers use.
package com.elrovio.camera.filter.model;

/** See com.elrovio.camera.filter.bean.FilterGroupNode. */
public class FilterGroupNode<T> extends com.elrovio.camera.filter.bean.FilterGroupNode<T> {
}
