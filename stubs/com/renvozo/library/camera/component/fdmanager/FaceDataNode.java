// Stand-in for the maker's FaceDataNode (native engine / SDK not available here).
package com.renvozo.library.camera.component.fdmanager;

public interface FaceDataNode {
    default void d() {}
    default void e(com.renvozo.library.camera.ActivityContainer a0) {}
    default void i() {}
    default void j() {}
    default void k() {}
    default void l() {}
    default boolean m() { return false; }
    default void a(com.renvozo.library.camera.MTCamera.c_2 a0) {}
    default void a(com.renvozo.library.camera.MTCamera.c_2 a0, com.renvozo.library.camera.MTCamera.c_2 a1) {}
    default void a(android.graphics.RectF a0, boolean a1, android.graphics.Rect a2, boolean a3, android.graphics.Rect a4) {}
    default void c(com.renvozo.library.camera.ActivityContainer a0, android.os.Bundle a1) {}
    default void a(com.renvozo.library.camera.MTCamera a0, com.renvozo.library.camera.MTCamera.h_2 a1) {}
    default void a(com.renvozo.library.camera.ActivityContainer a0, android.os.Bundle a1) {}
    default void b(com.renvozo.library.camera.ActivityContainer a0, android.os.Bundle a1) {}
    default void b(com.renvozo.library.camera.ActivityContainer a0) {}
    default void c(com.renvozo.library.camera.ActivityContainer a0) {}
    default void d(com.renvozo.library.camera.ActivityContainer a0) {}
    default void a(com.renvozo.library.camera.ActivityContainer a0) {}
    default void a(com.renvozo.library.camera.c.CameraNodesServer a0) {}
    default void a(String a0) {}
    default void b() {}
    default void b(String a0) {}
    default void c() {}
    default void e() {}
    default void f() {}
    default void g() {}
    default com.renvozo.library.camera.c.CameraNodesServer getNodesServer() { return null; }
    default void h() {}
    default void a(com.renvozo.library.camera.MTCamera.h_2 a0) {}
    default void a(com.renvozo.library.g.a.e.a.CameraFrame a0) {}
    default void a(com.renvozo.face.ext.MTFaceData a0) {}
}
