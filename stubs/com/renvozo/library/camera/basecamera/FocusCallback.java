// Stand-in for the maker's FocusCallback (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera;

public class FocusCallback {
}
