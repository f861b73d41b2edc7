// Stand-in for the maker's a_2 (native engine / SDK not available here).
package com.renvozo.library.camera.b;

public class a_2 {
    public Object a(boolean a0) {
        return null;
    }
    public void a(com.renvozo.library.camera.MTCamera a0, com.renvozo.library.camera.MTCamera.h_2 a1) {}
    public Object a(com.renvozo.library.camera.component.videorecorder.j.e_2 a0) {
        return null;
    }
    public com.renvozo.library.camera.b.a_2 a(int a0) {
        return new com.renvozo.library.camera.b.a_2();
    }
    public com.renvozo.library.camera.component.videorecorder.j a() {
        return new com.renvozo.library.camera.component.videorecorder.j();
    }
    public com.renvozo.library.camera.b.a_2 a(Object a0) {
        return new com.renvozo.library.camera.b.a_2();
    }
}
