// Stand-in for the maker's p (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface PreviewFrameNode {
    void b();
    default void a(com.renvozo.library.camera.c.CameraNodesServer a0) {}
    default void a(byte[] a0, int a1, int a2) {}
    com.renvozo.library.camera.c.CameraNodesServer getNodesServer();
    boolean n();
}
