// Stand-in for the maker's NativeBaseClass (native engine base, not available here): native calls run here at once.
package com.renvozo.core;

public class NativeBaseClass {
    public static void trySyncRunNativeMethod(Runnable a0) {
        if (a0 != null) {
            a0.run();
        }
    }
}
