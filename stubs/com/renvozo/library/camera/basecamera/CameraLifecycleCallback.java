// Stand-in for the maker's CameraLifecycleCallback (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera;

public class CameraLifecycleCallback {
}
