// Stand-in for the maker's camera SDK class com.renvozo.library.camera.component.fdmanager.FaceDetectManager (the face detection
// manager node; a_2 builds it). a(options) sets the detect options (flags); s() is the key
// under which a frame's face data is kept in the frame's extra data. The face detector is native and not part
// of this build: it finds no face, so no face data is ever stored.
package com.renvozo.library.camera.component.fdmanager;

public class FaceDetectManager {
    private static final String FACE_DATA_KEY = "fdmanager.face_data";
    private long detectOptions;

    FaceDetectManager() {
    }

    public void a(long detectOptions) {
        this.detectOptions = detectOptions;
    }

    public static String s() {
        return FACE_DATA_KEY;
    }

    public static class a_2 {
        public FaceDetectManager a() {
            return new FaceDetectManager();
        }
    }
}
