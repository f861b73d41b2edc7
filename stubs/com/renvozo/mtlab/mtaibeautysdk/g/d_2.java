// Stand-in for the maker's d_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.g;

public class d_2 {
    public static Object a(Object a0) {
        return null;
    }
    public static Object a(String a0, int a1) {
        return null;
    }
}
