// Stand-in for the camera module's filter list library class com.elrovio.camera.filter.bean.FilterEntry (missing from the first
// commit): the group node as the filter panels hand it to the adapter.
package com.elrovio.camera.filter.bean;

import java.util.List;

/** A group node given to FilterAdapter.setData. */
public class FilterEntry<T> extends FilterGroupNode<T> {
    public FilterEntry() {
    }

    public FilterEntry(int number, List<T> children) {
        super(number, children);
    }
}
