// Stand-in for the maker's CameraNodesServer (native engine / SDK not available here).
package com.renvozo.library.camera.c;

public class CameraNodesServer extends com.renvozo.library.camera.MTCamera.e_2 {
    public void C() {}
    public static class a_2 {
    }
}
