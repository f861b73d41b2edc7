// Stand-in for the maker's ErrorCallback (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera;

public class ErrorCallback {
}
