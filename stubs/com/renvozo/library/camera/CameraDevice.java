// Stand-in for the maker's CameraDevice (native engine / SDK not available here).
package com.renvozo.library.camera;

public class CameraDevice {
}
