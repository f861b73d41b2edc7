// Stand-in for the maker's animal detection SDK class com.renvozo.mt_animal_detection_manager.AnimalDetector (the camera's
// animal detector node; a_2 builds it). a(modelPath) sets the detection model. The native
// detector is not part of this build: it finds no animal, so no result is ever handed to the AnimalDetectionReceiver nodes.
package com.renvozo.mt_animal_detection_manager;

public class AnimalDetector {
    private String modelPath;

    AnimalDetector() {
    }

    public void a(String modelPath) {
        this.modelPath = modelPath;
    }

    public static class a_2 {
        public AnimalDetector a() {
            return new AnimalDetector();
        }
    }
}
