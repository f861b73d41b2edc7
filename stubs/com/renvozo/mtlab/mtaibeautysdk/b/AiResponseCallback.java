// Stand-in for the maker's AiResponseCallback (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.b;

public interface AiResponseCallback {
    default void a(int a0, String a1) {}
    default void onResponse(String a0) {}
}
