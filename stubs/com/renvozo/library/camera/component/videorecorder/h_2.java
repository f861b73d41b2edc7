// Stand-in for the maker's h_2 (native engine / SDK not available here).
package com.renvozo.library.camera.component.videorecorder;

public class h_2 {
    public void C() {}
    public static class a_2 {
    }
    public static class c_2 {
    }
}
