// Stand-in for the maker's a_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.f;

public class a_2 {
    public static com.renvozo.mtlab.mtaibeautysdk.f.a_2 c() {
        return new com.renvozo.mtlab.mtaibeautysdk.f.a_2();
    }
    public Object a(String a0) {
        return null;
    }
}
