// Stand-in for the maker's plist library: a <true/> or <false/> value.
package com.renvozo.media.util.plist;

public class Bool extends PListObject {
    private final boolean value;

    public Bool(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
