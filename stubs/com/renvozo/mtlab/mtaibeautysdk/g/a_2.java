// Stand-in for the maker's a_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.g;

public class a_2 {
    public com.renvozo.mtlab.mtaibeautysdk.g.a_2 c(String a0) {
        return new com.renvozo.mtlab.mtaibeautysdk.g.a_2();
    }
    public static String[] a(int a0, Object a1, android.graphics.Bitmap a2, Object a3) {
        return new String[0];
    }
    public static class a_3 {
    }
}
