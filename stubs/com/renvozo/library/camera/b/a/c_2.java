// Stand-in for the maker's c_2 (native engine / SDK not available here).
package com.renvozo.library.camera.b.a;

public class c_2 {
    public c_2(Object a0) {
    }
    public c_2() {
    }
    public Object a() {
        return null;
    }
    public void a(int a0, String a1) {}
}
