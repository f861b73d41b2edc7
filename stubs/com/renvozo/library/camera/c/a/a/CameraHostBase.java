// Stand-in for the maker's CameraHostBase (native engine / SDK not available here).
package com.renvozo.library.camera.c.a.a;

public class CameraHostBase {
}
