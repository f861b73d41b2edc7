// Stand-in for the maker's camera SDK class com.renvozo.library.camera.b.CameraInfoNode (a camera event node,):
// a(camera, info) when a camera has opened, with its info; a(enabled) turns its callbacks on or off.
package com.renvozo.library.camera.b;

public class CameraInfoNode {
    private boolean enabled = true;

    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public void a(com.renvozo.library.camera.MTCamera camera, com.renvozo.library.camera.MTCamera.h_2 info) {}
}
