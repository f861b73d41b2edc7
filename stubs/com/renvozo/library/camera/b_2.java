// Stand-in for the maker's b_2 (native engine / SDK not available here).
package com.renvozo.library.camera;

public class b_2 {
    public com.elrovio.camera.fr.FaceDetectView a(int a0) {
        return null;
    }
    public com.elrovio.camera.CameraActivity a() {
        return null;
    }
    public com.renvozo.library.camera.b_2 b() {
        return new com.renvozo.library.camera.b_2();
    }
    public void getSystemService(String a0) {}
}
