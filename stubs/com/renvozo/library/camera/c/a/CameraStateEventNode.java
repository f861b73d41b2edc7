// Stand-in for the maker's l (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface CameraStateEventNode {
    default void f() {}
    default void g() {}
    default void i() {}
    default void j() {}
    default void k() {}
    default void h() {}
    default void l() {}
    default void b() {}
    default void a(com.renvozo.library.camera.MTCamera.c_2 a0) {}
    default void a(com.renvozo.library.camera.MTCamera.c_2 a0, com.renvozo.library.camera.MTCamera.c_2 a1) {}
    default void a(com.renvozo.library.camera.MTCamera.h_2 a0) {}
    default void a(com.renvozo.library.camera.MTCamera a0, com.renvozo.library.camera.MTCamera.h_2 a1) {}
    default void a(com.renvozo.library.camera.c.CameraNodesServer a0) {}
    default com.renvozo.library.camera.c.CameraNodesServer getNodesServer() { return null; }
    default void a(com.renvozo.library.g.a.e.a.CameraFrame a0) {}
    default void a(String a0) {}
    default void b(String a0) {}
    default void c() {}
    default void d() {}
    default void e() {}
}
