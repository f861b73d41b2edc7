// Stand-in for the maker's ErrorCallback (native engine / SDK not available here).
package com.renvozo.library.render.engine.callback;

public interface ErrorCallback {
    void onError(int a0, String a1);
}
