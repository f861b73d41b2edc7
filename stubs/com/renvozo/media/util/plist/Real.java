// Stand-in for the maker's plist library: a <real> value.
package com.renvozo.media.util.plist;

public class Real extends PListObject {
    private final float value;

    public Real(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
