// Stand-in for the maker's grouped-list widget library com.renvozo.puckerrecyclerview: a top-level row
// whose holder class is its type argument VH (made by PuckerAdapter).
package com.renvozo.puckerrecyclerview;

import java.util.List;

public abstract class BaseItem<VH> extends GroupEntity {
    public List<Object> getChangePayloads(BaseItem holder) {
        return null;
    }

    /** The row's view type; -1 lets the adapter give one per holder class. */
    public int getViewType() {
        return -1;
    }
}
