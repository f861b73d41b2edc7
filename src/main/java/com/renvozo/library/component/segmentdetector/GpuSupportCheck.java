package com.renvozo.library.component.segmentdetector;

/** Runs the GPU support check on the main thread (isGpuSupported records the answer). */
final class GpuSupportCheck implements Runnable {
    final SegmentDetector detector;

    GpuSupportCheck(SegmentDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        // The return value is dropped; only the call's effect on the detector matters.
        detector.isGpuSupported();
    }
}
