package com.elrovio.camera.beauty;

/** The selfie effect steps under the name the cpp processor and the movie code use. */
class FaceDetector extends SelfieEffectProcessor {
}
