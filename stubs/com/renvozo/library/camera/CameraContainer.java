// Stand-in for the maker's CameraContainer (native engine / SDK not available here).
package com.renvozo.library.camera;

public class CameraContainer {
    public Object getHost() {
        return null;
    }
}
