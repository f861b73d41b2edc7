// Stand-in for the maker's animal detection SDK class com.renvozo.mt_animal_detection_manager.c_2 (the camera's
// animal detector node, under its short name; a_2 builds it). a(modelPath) sets the detection model. The native
// detector is not part of this build: it finds no animal, so no result is ever handed to the d_2 nodes.
package com.renvozo.mt_animal_detection_manager;

public class c_2 {
    private String modelPath;

    c_2() {
    }

    public void a(String modelPath) {
        this.modelPath = modelPath;
    }

    public static class a_2 {
        public c_2 a() {
            return new c_2();
        }
    }
}
