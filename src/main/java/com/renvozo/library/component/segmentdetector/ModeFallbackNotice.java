package com.renvozo.library.component.segmentdetector;

import com.renvozo.library.camera.util.CameraLogger;

/** Notes on the main thread that a GPU mode was chosen (it may fall back to the CPU while shaders load). */
final class ModeFallbackNotice implements Runnable {
    final SegmentDetector detector;

    ModeFallbackNotice(SegmentDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        // This only logs. The detector is held but not used, and no mode changes here.
        CameraLogger.d("SegmentDetector", "GPU detect mode chosen");
    }
}
