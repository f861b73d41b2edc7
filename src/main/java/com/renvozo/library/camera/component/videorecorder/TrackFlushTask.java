/*
 * Hands the processor's pendingData to its audio listeners, reached through the given
 * TrackRecordRunnable, passing the buffer length as both size and source size.
 */
package com.renvozo.library.camera.component.videorecorder;

class TrackFlushTask implements Runnable {

    final TrackRecordRunnable trackRunnable;

    TrackFlushTask(TrackRecordRunnable runnable) {
        this.trackRunnable = runnable;
    }

    @Override
    public void run() {
        trackRunnable.processor.dispatchAudioData(trackRunnable.processor.pendingData,
                trackRunnable.processor.pendingData.length, trackRunnable.processor.pendingData.length);
    }
}
