// Stand-in for the maker's camera SDK class com.renvozo.library.camera.component.fdmanager.d_2 (the face detection
// component node, under its short name; a_2 builds it with the most faces to detect). The face detector is
// native and not part of this build: it finds no face.
package com.renvozo.library.camera.component.fdmanager;

public class d_2 {
    private final int maxFaceCount;

    d_2(int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
    }

    public static class a_2 {
        private int maxFaceCount;

        public a_2 a(int maxFaceCount) {
            this.maxFaceCount = maxFaceCount;
            return this;
        }

        public d_2 a() {
            return new d_2(maxFaceCount);
        }
    }
}
