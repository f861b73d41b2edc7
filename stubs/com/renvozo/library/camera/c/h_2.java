// Stand-in for the maker's h_2 (native engine / SDK not available here).
package com.renvozo.library.camera.c;

public class h_2 extends com.renvozo.library.camera.MTCamera.e_2 {
    public void C() {}
    public static class a_2 {
    }
}
