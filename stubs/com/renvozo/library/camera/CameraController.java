// Stand-in for the maker's CameraController (native engine / SDK not available here).
package com.renvozo.library.camera;

public class CameraController {
    public android.content.Context getContext() {
        return null;
    }
}
