// Stand-in for the maker's NativeBaseClass (native engine / SDK not available here).
package com.renvozo.core;

public class NativeBaseClass {
    public static void trySyncRunNativeMethod(Object a0) {}
}
