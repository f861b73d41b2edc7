// Stand-in for the maker's f_2 (native engine / SDK not available here).
package com.renvozo.library.camera.util;

public class f_2 {
    public static void b(String a0, String a1) {}
}
