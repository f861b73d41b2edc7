// Stand-in for the maker's Preferences (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.util;

public class Preferences {
    public static long getLong(String a0, long a1) {
        return 0;
    }
    public static CharSequence getString(Object a0, String a1) {
        return null;
    }
    public static int getInt(String a0, int a1) {
        return 0;
    }
}
