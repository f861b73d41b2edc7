// Stand-in for com.elrovio.camera.filter.data.FilterDataSource (camera module filter list library class missing from the
// first commit): a source of one group's entries for the filter list.
package com.elrovio.camera.filter.data;

import java.util.List;

/** Loads the entries of one group (its number given at construction). */
public abstract class FilterDataSource<T> {
    private final int groupNumber;

    protected FilterDataSource(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public int getGroupNumber() {
        return groupNumber;
    }

    public abstract List<T> loadItems();
}
