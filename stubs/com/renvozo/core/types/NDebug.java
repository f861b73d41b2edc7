// Stand-in for the maker's NDebug (native engine / SDK not available here).
package com.renvozo.core.types;

public class NDebug {
    public static void d(String a0, String a1) {}
    public static void e(String a0, String a1) {}
}
