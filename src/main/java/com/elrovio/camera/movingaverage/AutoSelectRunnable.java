package com.elrovio.camera.movingaverage;

/**
 * The automatic selection of the blur preview: half a second after the first quadrant was
 * shown, selects it for real (reports it) and allows touches again.
 */
class AutoSelectRunnable implements Runnable {
    final BlurSelectedView view;

    AutoSelectRunnable(BlurSelectedView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.autoSelectDone = true;
        view.autoSelectEnabled = true;
        // Quadrant 0 is selected whether or not a listener is set; only the report needs one.
        view.setSelectedPosition(0);
        if (view.positionListener != null) {
            view.positionListener.onPositionSelected(0);
        }
    }
}
