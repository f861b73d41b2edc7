// Stand-in for the maker's ErrorNotifier (native engine / SDK not available here): an engine error callback.
package com.renvozo.library.render.core.error;

public interface ErrorNotifier extends com.renvozo.library.render.engine.callback.ErrorCallback {
    default void notifyError(int a0, String a1) {}
    @Override
    default void onError(int a0, String a1) {
        notifyError(a0, a1);
    }
}
