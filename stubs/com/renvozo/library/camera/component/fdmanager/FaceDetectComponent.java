// Stand-in for the maker's camera SDK class com.renvozo.library.camera.component.fdmanager.FaceDetectComponent (the face detection
// component node; a_2 builds it with the most faces to detect). The face detector is
// native and not part of this build: it finds no face.
package com.renvozo.library.camera.component.fdmanager;

public class FaceDetectComponent {
    private final int maxFaceCount;

    FaceDetectComponent(int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
    }

    public static class a_2 {
        private int maxFaceCount;

        public a_2 a(int maxFaceCount) {
            this.maxFaceCount = maxFaceCount;
            return this;
        }

        public FaceDetectComponent a() {
            return new FaceDetectComponent(maxFaceCount);
        }
    }
}
