// Stand-in for the maker's b_2 (native engine / SDK not available here).
package com.renvozo.library.camera;

public class b_2 {
    public void a(int a0) {}
    public boolean a() {
        return false;
    }
    public com.renvozo.library.camera.b_2 b() {
        return new com.renvozo.library.camera.b_2();
    }
    public void getSystemService(String a0) {}
}
