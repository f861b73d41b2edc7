/*
 * Bridges AudioRecorder callbacks into an AudioProcessor. Each lifecycle callback is forwarded to
 * the processor's package-private handler. PCM reads are either dispatched as they are or first
 * run through the processor's tempo processor. Every callback does nothing while the processor's
 * callbackDisabled flag is set.
 */
package com.renvozo.library.camera.component.videorecorder;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.renvozo.library.audio.AudioRecorder;

class AudioCallbackAdapter implements AudioRecorder.Callback<byte[]> {

    final AudioProcessor processor;

    AudioCallbackAdapter(AudioProcessor processor) {
        this.processor = processor;
    }

    @Override
    @MainThread
    public void onRecordStart() {
        if (!processor.callbackDisabled) {
            processor.onRecordStart();
        }
    }

    @Override
    @MainThread
    public void onRecordStop() {
        if (!processor.callbackDisabled) {
            processor.onRecordStop();
        }
    }

    @Override
    @MainThread
    public void onPermissionDenied() {
        if (!processor.callbackDisabled) {
            processor.onPermissionDenied();
        }
    }

    @Override
    @MainThread
    public void onStartError() {
        // A failed start reaches listeners the same way as a recording error, through the
        // processor's onRecordError.
        if (!processor.callbackDisabled) {
            processor.onRecordError();
        }
    }

    @Override
    @MainThread
    public void onRecordError() {
        if (!processor.callbackDisabled) {
            processor.onRecordError();
        }
    }

    @Override
    @WorkerThread
    public void onDataAvailable(byte[] data, int bytesRead) {
        if (processor.callbackDisabled) {
            return;
        }
        switch (bytesRead) {
            // read results -2 and -3 are not dispatched
            case -2:
            case -3:
                break;
            default:
                // Raw data passes straight through when no tempo processor exists, or when speed
                // and pitch are both 1, skip time is off and time stamping is not paired with
                // frame sync. For example, speed 1, pitch 1, time stamper on, frame sync off and
                // skip time off dispatches the raw buffer with size equal to bytesRead.
                if (processor.tempoUtils == null ||
                        ((processor.speed == 1
                                && processor.pitch == 1)
                                && (!processor.timeStamperEnabled
                                || !processor.frameSyncEnabled)
                                && !processor.skipTimeEnabled)) {
                    processor.dispatchAudioData(data, bytesRead, bytesRead);
                } else {
                    // remainingData is written under tempoLock, the same lock releaseTempo holds
                    // while it flushes and releases the tempo processor.
                    synchronized (processor.tempoLock) {
                        processor.remainingData =
                                processor.tempoUtils.process(data, bytesRead);
                    }
                    // When the tempo processor returns nothing, the raw buffer is still
                    // dispatched, with size -1 and bytesRead kept as the source size.
                    if (processor.remainingData == null || processor.remainingData.length == 0) {
                        if (processor.skipTimeEnabled) {
                            processor.dispatchAudioData(data, -1, bytesRead);
                        } else {
                            processor.dispatchAudioData(data, -1, bytesRead);
                        }
                    } else {
                        processor.dispatchAudioData(processor.remainingData, processor.remainingData.length, bytesRead);
                    }
                }
                break;
        }
    }

}
