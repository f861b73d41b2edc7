// Stand-in for the maker's RequestCallback (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.callback;

public interface RequestCallback {
    default void onFailure(int a0, String a1) {}
    default void onResponse(String a0) {}
}
