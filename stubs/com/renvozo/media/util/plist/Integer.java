// Stand-in for the maker's plist library: an <integer> value.
package com.renvozo.media.util.plist;

public class Integer extends PListObject {
    private int value;

    public Integer() {
    }

    public Integer(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
