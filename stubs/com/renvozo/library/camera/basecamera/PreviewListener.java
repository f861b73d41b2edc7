// Stand-in for the maker's PreviewListener (native engine / SDK not available here).
package com.renvozo.library.camera.basecamera;

public class PreviewListener {
}
