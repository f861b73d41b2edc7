// Stand-in for the maker's plist library: an <array> of values.
package com.renvozo.media.util.plist;

import java.util.ArrayList;
import java.util.List;

public class Array extends PListObject {
    private final List<PListObject> items = new ArrayList<>();

    void add(PListObject item) {
        items.add(item);
    }

    public int size() {
        return items.size();
    }

    public PListObject get(int index) {
        return items.get(index);
    }
}
