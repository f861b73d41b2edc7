// Stand-in for the maker's j (native engine / SDK not available here).
package com.renvozo.library.camera.component.videorecorder;

public class j {
    public void a(com.renvozo.library.camera.component.videorecorder.h_2 a0) {}
    public void s() {}
    public com.renvozo.library.camera.MTCamera.r p() {
        return new com.renvozo.library.camera.MTCamera.r();
    }
    public static class a_2 {
    }
    public interface e_2 {
        void a();
        void a(long a0);
        void a(com.renvozo.library.camera.component.videorecorder.E a0);
        void a(String a0);
        default void d(boolean a0) {}
    }
    public static class f_2 {
        public f_2(String a0) {
        }
        public f_2() {
        }
        public void b(long a0) {}
        public void e(boolean a0) {}
        public void c(boolean a0) {}
        public void c(int a0) {}
        public void e(int a0) {}
        public void a(boolean a0) {}
        public void d(int a0) {}
        public void a(int a0, int a1) {}
    }
}
