// Stand-in for the maker's b_2 (native engine / SDK not available here).
package com.renvozo.library.camera.component.fdmanager;

public class b_2 {
    public b_2(int a0, int a1) {
    }
    public b_2() {
    }
    public static Object s() {
        return null;
    }
    public static class a_2 {
    }
}
