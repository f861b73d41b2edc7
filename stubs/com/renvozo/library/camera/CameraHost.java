// Stand-in for the maker's CameraHost (native engine / SDK not available here).
package com.renvozo.library.camera;

public class CameraHost {
    public CameraHost(Object a0) {
    }
    public CameraHost() {
    }
    public void findViewById(int a0) {}
    public Object getContext() {
        return null;
    }
}
