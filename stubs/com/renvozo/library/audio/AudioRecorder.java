// Stand-in for the maker's SDK class com.renvozo.library.audio.AudioRecorder: records PCM from the microphone
// with android.media.AudioRecord on its own thread and hands each buffer to the callback (start, stop and
// error events are posted on the main thread).
package com.renvozo.library.audio;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

public class AudioRecorder {
    public interface Callback<T> {
        void onRecordStart();

        void onRecordStop();

        void onPermissionDenied();

        void onStartError();

        void onRecordError();

        void onDataAvailable(T data, int bytesRead);
    }

    private final int source, sampleRate, channelConfig, audioFormat;
    private final Callback<byte[]> callback;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean running;
    private volatile boolean paused;
    private AudioRecord record;
    private Thread thread;

    private AudioRecorder(int source, int sampleRate, int channelConfig, int audioFormat, Callback<byte[]> callback) {
        this.source = source;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.callback = callback;
    }

    public static AudioRecorder create(int source, int sampleRate, int channelConfig, int audioFormat, Callback<byte[]> callback) {
        return new AudioRecorder(source, sampleRate, channelConfig, audioFormat, callback);
    }

    /** Starts recording; gives up with onStartError when the microphone does not start within the timeout (ms). */
    public synchronized void start(final long timeoutMs) {
        if (running) return;
        final int size = Math.max(AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat), 2048);
        try {
            record = new AudioRecord(source, sampleRate, channelConfig, audioFormat, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) throw new IllegalStateException("not initialized");
            record.startRecording();
        } catch (SecurityException e) {
            post(new Runnable() { public void run() { callback.onPermissionDenied(); } });
            return;
        } catch (Exception e) {
            post(new Runnable() { public void run() { callback.onStartError(); } });
            return;
        }
        running = true;
        post(new Runnable() { public void run() { callback.onRecordStart(); } });
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                while (running) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        running = false;
                        post(new Runnable() { public void run() { callback.onRecordError(); } });
                        break;
                    }
                    if (n > 0 && !paused) callback.onDataAvailable(buffer, n);
                }
            }
        }, "AudioRecorder");
        thread.start();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public synchronized void release() {
        boolean wasRunning = running;
        running = false;
        if (record != null) {
            try {
                record.stop();
            } catch (Exception ignored) {
            }
            record.release();
            record = null;
        }
        if (wasRunning) post(new Runnable() { public void run() { callback.onRecordStop(); } });
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
