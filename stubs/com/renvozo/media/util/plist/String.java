// Stand-in for the maker's plist library: a <string> value.
package com.renvozo.media.util.plist;

public class String extends PListObject {
    private final java.lang.String value;

    public String(java.lang.String value) {
        this.value = value;
    }

    public java.lang.String getValue() {
        return value;
    }
}
