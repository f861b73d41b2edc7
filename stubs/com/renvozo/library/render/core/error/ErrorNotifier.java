// Stand-in for the maker's ErrorNotifier (native engine / SDK not available here).
package com.renvozo.library.render.core.error;

public interface ErrorNotifier {
    default void notifyError(int a0, String a1) {}
}
