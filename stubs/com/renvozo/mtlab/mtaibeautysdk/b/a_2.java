// Stand-in for the maker's a_2 (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.b;

public interface a_2 {
    default void a(int a0, String a1) {}
    default void onResponse(String a0) {}
}
