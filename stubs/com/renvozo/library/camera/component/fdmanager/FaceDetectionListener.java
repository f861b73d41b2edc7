// Stand-in for the maker's FaceDetectionListener (native engine / SDK not available here).
package com.renvozo.library.camera.component.fdmanager;

public interface FaceDetectionListener {
}
