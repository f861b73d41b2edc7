// Stand-in for the maker's v (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface ContainerLifecycleNode {
    default void a(com.renvozo.library.camera.c.CameraNodesServer a0) {}
    default void a(com.renvozo.library.camera.ActivityContainer a0) {}
    default void a(com.renvozo.library.camera.ActivityContainer a0, android.os.Bundle a1) {}
    void b(com.renvozo.library.camera.ActivityContainer a0);
    void b(com.renvozo.library.camera.ActivityContainer a0, android.os.Bundle a1);
    void c(com.renvozo.library.camera.ActivityContainer a0);
    void c(com.renvozo.library.camera.ActivityContainer a0, android.os.Bundle a1);
    void d(com.renvozo.library.camera.ActivityContainer a0);
    void e(com.renvozo.library.camera.ActivityContainer a0);
    com.renvozo.library.camera.c.CameraNodesServer getNodesServer();
    void d();
    default com.elrovio.camera.render.ArRenderComponent.PreviewFrameRenderer a() { return null; }
    default void b(int a0) {}
    default boolean C() { return false; }
    default boolean D() { return false; }
    default boolean E() { return false; }
    default boolean F() { return false; }
    default boolean G() { return false; }
    default boolean I() { return false; }
    default boolean J() { return false; }
    default boolean onTouchEvent(android.view.MotionEvent a0) { return false; }
    default void e() {}
    default void f() {}
    default void h() {}
    default void i() {}
    default void j() {}
    default void g() {}
    default void k() {}
    default void l() {}
    default boolean m() { return false; }
    default void c(int a0) {}
    default void c(int a0, int a1, int a2) {}
    default void b(int a0, int a1, int a2) {}
    default void f(int a0, int a1, int a2) {}
    default void e(int a0, int a1, int a2) {}
    default void d(int a0, int a1, int a2) {}
    default void a(int a0) {}
    default void b(String a0) {}
    default void a(com.renvozo.library.camera.MTCamera.c_2 a0) {}
    default void a(com.renvozo.library.camera.MTCamera.c_2 a0, com.renvozo.library.camera.MTCamera.c_2 a1) {}
    default void a(com.renvozo.library.camera.MTCamera.h_2 a0) {}
    default void a(com.renvozo.library.camera.MTCamera a0, com.renvozo.library.camera.MTCamera.h_2 a1) {}
    default void a(com.renvozo.library.g.a.e.a.CameraFrame a0) {}
    default void a(java.util.List<com.google.ar.core.AugmentedFace> a0) {}
    default void a(float[] a0, float[] a1) {}
    default void a(com.renvozo.face.ext.MTFaceData a0) {}
    default void a(android.graphics.RectF a0, boolean a1, android.graphics.Rect a2, boolean a3, android.graphics.Rect a4) {}
    default void a(int a0, android.graphics.RectF[] a1, int[] a2, float[] a3, android.graphics.PointF[] a4) {}
    default void a(int a0, int a1, int a2) {}
    default void a(String a0) {}
    default void a(boolean a0) {}
    default void a(com.renvozo.mtobjdetect.MTAnimalData a0, int a1, int a2) {}
}
