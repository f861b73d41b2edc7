// Stand-in for the maker's p (native engine / SDK not available here).
package com.renvozo.library.camera.c.a;

public interface p {
    void b();
    default void a(com.renvozo.library.camera.c.h_2 a0) {}
    default void a(byte[] a0, int a1, int a2) {}
    com.renvozo.library.camera.c.h_2 getNodesServer();
    boolean n();
}
