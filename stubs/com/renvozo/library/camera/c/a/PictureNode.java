// Stand-in for the maker's r (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface PictureNode {
    default void a(com.renvozo.library.camera.MTCamera a0, com.renvozo.library.camera.MTCamera.n a1) {}
    default void a(com.renvozo.library.camera.c.CameraNodesServer a0) {}
    void b(com.renvozo.library.camera.MTCamera a0);
    void c(com.renvozo.library.camera.MTCamera a0);
    void e(com.renvozo.library.camera.MTCamera a0);
    com.renvozo.library.camera.c.CameraNodesServer getNodesServer();
}
