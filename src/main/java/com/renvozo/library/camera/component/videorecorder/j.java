package com.renvozo.library.camera.component.videorecorder;

public class j {
    public Object a(com.renvozo.library.camera.component.videorecorder.h_2 a0) {
        return null;
    }
    public void s() {}
    public com.renvozo.library.camera.MTCamera.r p() {
        return new com.renvozo.library.camera.MTCamera.r();
    }
    public static class a_2 {
    }
    public interface e_2 {
        default void a() {}
        default void a(long a0) {}
        default void a(com.renvozo.library.camera.component.videorecorder.E a0) {}
        default void a(String a0) {}
        default void d(boolean a0) {}
    }
    public static class f_2 extends com.renvozo.library.camera.MTCamera.h_2 {
        public f_2(String a0) {
        }
        public f_2() {
        }
        public void b(long a0) {}
        public void e(boolean a0) {}
        public void c(boolean a0) {}
        public void c(int a0) {}
        public void e(int a0) {}
        public Object a(boolean a0) {
            return null;
        }
        public void d(int a0) {}
        public Object a(int a0, int a1) {
            return null;
        }
    }
}
