// Stand-in for the maker's f_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.a;

public class f_2 {
    public static com.renvozo.mtlab.mtaibeautysdk.a.f_2 c() {
        return new com.renvozo.mtlab.mtaibeautysdk.a.f_2();
    }
    public static class a_2 {
    }
}
