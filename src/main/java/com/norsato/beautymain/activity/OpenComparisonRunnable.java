package com.norsato.beautymain.activity;

/**
 * Posted on the face area view to end the finger tip animation after its delay.
 */
class OpenComparisonRunnable implements Runnable {
    final BeautyMainActivity activity;

    OpenComparisonRunnable(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The delay may run out after the screen starts closing; then nothing is stopped.
        if (!activity.isFinishing()) {
            activity.stopFingerTip();
        }
    }
}
