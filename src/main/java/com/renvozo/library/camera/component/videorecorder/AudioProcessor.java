package com.renvozo.library.camera.component.videorecorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.FloatRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;
import android.support.v4.content.ContextCompat;

import com.renvozo.library.audio.AudioRecorder;
import com.renvozo.library.camera.CameraController;
import com.renvozo.library.camera.nodes.NodesServer;
import com.renvozo.library.camera.nodes.observer.CameraLifecycleObserver;
import com.renvozo.library.camera.nodes.observer.PermissionResultObserver;
import com.renvozo.library.camera.util.Logger;
import com.renvozo.library.camera.util.thread.ThreadExecutor;
import com.renvozo.media.utils.AudioTempoUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Captures mono or stereo 16-bit PCM at 44100 Hz from the microphone and fans it out to listeners,
 * optionally through a tempo processor. Recording starts on camera resume and stops on camera
 * pause.
 */
public final class AudioProcessor implements CameraLifecycleObserver, PermissionResultObserver {

    private static final String TAG = "MTAudioProcessor";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SPEED = 1;
    public static final int MODE_TIME_STAMP = 2;
    private static final int DEFAULT_CHANNEL_COUNT = 1;
    private static final int SAMPLE_RATE = 44100;
    boolean callbackDisabled = false;
    long startTimeMs = -1;
    long offsetTimeMs = 0;
    /**
     * Handler() binds to the looper of the constructing thread, so the processor must be built on
     * a thread that has one.
     */
    Handler handler = new Handler();
    private final List<AudioRecordListener> listeners = new ArrayList<>();
    private List<PermissionDeniedListener> permissionListeners = new ArrayList<>();
    int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private Context context;
    private boolean permissionGranted;
    private AudioRecorder audioRecorder;
    private Thread recordThread;
    /**
     * Whether the empty track recording thread is running.
     */
    volatile boolean emptyTrackRunning;
    /**
     * Latest output of the tempo processor.
     */
    byte[] remainingData;
    /**
     * Serializes use of tempoUtils and remainingData between onDataAvailable and releaseTempo.
     */
    final Object tempoLock = new Object();
    @RecordMode
    private int recordMode = MODE_SPEED;
    /**
     * Tempo processor for speed, time stamp or skip time processing; null when none is active.
     */
    volatile AudioTempoUtils tempoUtils;
    float speed = 1.0f;
    float pitch = 1.0f;
    boolean timeStamperEnabled = false;
    boolean frameSyncEnabled = false;
    boolean skipTimeEnabled = false;
    final Object pauseLock = new Object();
    /**
     * Set while recording is paused; waiters on {@link #pauseLock} are notified on resume and stop.
     */
    volatile boolean paused;
    private NodesServer nodesServer;

    /**
     * Any configuration other than CHANNEL_IN_STEREO counts as one channel.
     */
    private int channelCount(AudioProcessor processor) {
        return (processor.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO ?
                2 : 1);
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }

    /**
     * Data dispatched by {@link TrackFlushTask}.
     */
    byte[] pendingData;
    long lastTimestamp;

    /**
     * The permission listener goes through addPermissionListener, so a null one is ignored.
     * Builder listeners are copied as they are, duplicates included.
     */
    private AudioProcessor(Builder builder) {
        this.channelConfig = builder.channelConfig;
        this.recordMode = builder.recordMode;

        this.listeners.addAll(builder.listeners);
        addPermissionListener(builder.listener);
    }

    private void startEmptyTrack() {

        // The flag is cleared only by stopRecord, so a second start returns here.
        if (emptyTrackRunning) {
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "initStartEmptyTrackRecord is recording. return.");
            }
            return;
        }

        // Set before the task is submitted, so a repeated startRecord cannot queue another one.
        emptyTrackRunning = true;

        ThreadExecutor.execute(new TrackRecordRunnable(this, "MTRecordAudioTrackThread"));
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "initStartEmptyTrackRecord is completely");
        }
    }

    private void startSystemRecord() {
        // Without the permission, permissionGranted keeps its previous value and no recorder is
        // created.
        if (!hasRecordPermission()) {
            if (Logger.isEnabled()) {
                Logger.error(TAG, "Failed to start record as audio permission denied at runtime.");
            }
            return;
        }

        permissionGranted = true;

        // One recorder per start. stopRecord releases it and clears the field, so the next start
        // creates a fresh one.
        if (audioRecorder != null) {
            Logger.debug(TAG, "initStartSystemRecordAudio has initialized, return");
            return;
        }

        audioRecorder = AudioRecorder.create(MediaRecorder.AudioSource.MIC,
                SAMPLE_RATE, channelConfig, audioFormat, new AudioCallbackAdapter(this));
        audioRecorder.start(3000L);

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "initStartSystemRecordAudio is completely");
        }
    }

    private boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED;
    }

    @MainThread
    final void onPermissionDenied() {
        if (Logger.isEnabled()) {
            Logger.warn(TAG, "Audio permission denied by the fucking permission manager!");
        }
        // isRecordingAllowed stays false until startSystemRecord sees the permission again.
        permissionGranted = false;

        for (PermissionDeniedListener listener : permissionListeners) {
            listener.onPermissionDenied();
        }
    }

    @MainThread
    final void onRecordError() {
        if (Logger.isEnabled()) {
            Logger.error(TAG, "On audio record error.");
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordError();
        }
    }

    @MainThread
    final void onRecordStart() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "On audio record start.");
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordStart();
        }
    }

    @MainThread
    final void onRecordStop() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "On audio record stop.");
        }
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordStop();
        }
    }

    public int getChannelConfig() {
        return channelConfig;
    }

    public boolean isRecordingAllowed() {
        // Both the cached flag and a live check must pass, so a permission revoked later is
        // reported at once.
        return permissionGranted && hasRecordPermission();
    }

    public void pauseRecord() {
        synchronized (pauseLock) {
            // paused is set even when no recorder exists.
            if (audioRecorder != null) {
                audioRecorder.pause();
                if (Logger.isEnabled()) {
                    Logger.debug(TAG, "pauseRecord AudioRecorder");
                }
            } else {
                if (Logger.isEnabled()) {
                    Logger.error(TAG, "pauseRecord AudioRecorder is null");
                }
            }
            paused = true;
        }
    }

    protected void releaseTempo() {

        // Flags are reset before the flush, so from here on the adapter passes new chunks straight
        // to listeners.
        speed = 1f;
        pitch = 1f;

        timeStamperEnabled = false;
        frameSyncEnabled = false;

        skipTimeEnabled = false;

        if (tempoUtils != null) {
            if (Logger.isEnabled()) {
                Logger.debug(TAG, "try release record speed.");
            }
            synchronized (tempoLock) {
                // Rechecked inside the lock because another thread may already have released and
                // cleared it.
                if (tempoUtils != null) {
                    if (Logger.isEnabled()) {
                        Logger.debug(TAG, "release record speed in a sync block.");
                    }
                    remainingData = tempoUtils.flush();
                    if (remainingData != null && remainingData.length > 0) {
                        // This is the tail left in the tempo processor. sourceSize is 0 because
                        // this data stems from input already reported.
                        dispatchAudioData(remainingData, remainingData.length, 0);
                    }
                    tempoUtils.release();
                    tempoUtils = null;
                }
            }
        }
    }

    public void resumeRecord() {
        synchronized (pauseLock) {
            if (audioRecorder != null) {
                audioRecorder.resume();
                if (Logger.isEnabled()) {
                    Logger.debug(TAG, "resumeRecord AudioRecorder");
                }
            } else {
                if (Logger.isEnabled()) {
                    Logger.error(TAG, "resumeRecord AudioRecorder is null");
                }
            }
            paused = false;
            // Wakes every thread waiting on pauseLock after paused has been cleared.
            pauseLock.notifyAll();
        }
    }

    public void startRecord() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "startRecord");
        }
        // The empty track starts even when the microphone permission is missing.
        startEmptyTrack();

        startSystemRecord();
    }

    public void stopRecord() {
        if (Logger.isEnabled()) {
            Logger.debug(TAG, "Stop record audio.");
        }

        // The local copy means release runs on the recorder that was read, even if the field
        // changes meanwhile.
        AudioRecorder recorder = audioRecorder;
        if (recorder != null) {
            recorder.release();
            audioRecorder = null;
        }

        // Cleared before pauseLock is notified, so woken waiters can see the stop.
        emptyTrackRunning = false;

        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
        // Runs last, so the flushed tail is dispatched after the recorder is released.
        releaseTempo();
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    @Override
    public void onViewCreated(CameraController cameraController, Bundle bundle) {
        this.context = cameraController.getContext();
    }

    @Override
    public void onResume(@NonNull CameraController cameraController) {
        startRecord();
    }

    void addPermissionListener(PermissionDeniedListener listener) {
        // Null and already registered listeners are ignored.
        if (listener != null && !permissionListeners.contains(listener)) {
            permissionListeners.add(listener);
        }
    }

    @Override
    public void onPause(@NonNull CameraController cameraController) {
        stopRecord();
    }

    @Override
    public void onStart(CameraController cameraController) {

    }

    public void enableFrameSync() {
        frameSyncEnabled = true;
    }

    void addListener(AudioRecordListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void setCallbackDisabled(boolean disabled) {
        this.callbackDisabled = disabled;
    }

    @Override
    public void bindServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    /**
     * For dynamic permission processing
     *
     * @param requestCode  request code
     * @param permissions  permission
     * @param grantResults authority result
     */
    @Override
    public void onRequestPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // If the audio permission is among the granted ones, start recording
        int audioIndex = -1;
        // If RECORD_AUDIO appears more than once, the last entry decides.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                audioIndex = i;
            }
        }
        if (audioIndex != -1) {
            // A denial here starts nothing and notifies no listener.
            if (grantResults[audioIndex] == PackageManager.PERMISSION_GRANTED) {
                Logger.debug(TAG, "onRequestPermissionResult PERMISSION_GRANTED");
                startRecord();
            }
        }
    }

    /**
     * The collected data is normal pcm data. If it needs processing, it will be executed after the data is processed.
     *
     * @param data       pcm data
     * @param size       size of adjusted pcm data
     * @param sourceSize Collected pcm data size
     */
    @WorkerThread
    void dispatchAudioData(byte[] data, int size, int sourceSize) {

        // size is -1 when the tempo processor returned nothing, otherwise the processed length.
        // sourceSize is 0 for a flushed tail.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onRecordData(data, size, sourceSize);
        }

    }

    /** Called under tempoLock: makes and initialises the tempo processor only when none is active. */
    private void keepOrCreateTempoUtils() {
        if (tempoUtils == null) {
            tempoUtils = new AudioTempoUtils();
            tempoUtils.init(channelCount(this),
                    getSampleRate(), getAudioFormat());
        }
    }

    public void startSpeedRecord(@FloatRange(from = 0.5, to = 2.0) float speed, @FloatRange(from = 0.25, to = 2.0) float pitch) {

        // Speed 1 with pitch 1 is a no-op and leaves any existing tempo processor in place.
        if (speed == 1 && pitch == 1) {
            return;
        }

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "start record speed. speed:" + speed + " pitch:" + pitch);
        }

        // An active time stamp or skip time processor is kept and gets the tempo added. setMode
        // receives the record mode chosen in the Builder.
        synchronized (tempoLock) {
            keepOrCreateTempoUtils();
            tempoUtils.setTempo(speed);
            tempoUtils.setPitch(pitch);
            tempoUtils.prepare();
            tempoUtils.setMode(recordMode);
        }

        // The adapter keeps passing chunks through until these fields differ from 1, even though
        // tempoUtils is already set.
        this.speed = speed;
        this.pitch = pitch;
    }

    /**
     * Initiate time stamp for sound processing
     */
    public void startTimeStamper(long frameInterval, float x1, float y1, float x2, float y2) {

        // All-zero parameters leave the time stamper off.
        if (frameInterval == 0 && x1 == 0 && y1 == 0 && x2 == 0 && y2 == 0) {
            return;
        }

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "start record time stamper.");
            Logger.debug(TAG, "x1:" + x1 + " y1:" + y1 + " x2:" + x2 + " y2:" + y2);
        }

        synchronized (tempoLock) {
            // An active speed or skip time processor is kept and gets the time stamp added.
            keepOrCreateTempoUtils();
            tempoUtils.setFrameInterval(frameInterval);
            tempoUtils.setTimeStampParams(x1, y1, x2, y2, 2f / 1000f);
            tempoUtils.prepare();
            tempoUtils.setMode(recordMode);
        }

        // Chunks go through the time stamper only once enableFrameSync has also been called,
        // unless speed, pitch or skip time already route them there.
        this.timeStamperEnabled = true;
    }

    public void startSkipTime(ArrayList<VideoRecorder.TimeSkipRange> skipTimeRanges) {

        // Null or empty ranges leave skip time off.
        if (skipTimeRanges == null || skipTimeRanges.size() == 0) {
            return;
        }

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "start record skip time stamper.");
        }

        // Flat pairs [start0, end0, start1, end1, ...], each value divided by 1000. For example, a
        // range from 1500 to 3000 becomes 1.5 and 3.0.
        float skipTime[] = new float[skipTimeRanges.size() * 2];
        VideoRecorder.TimeSkipRange skipTimeRange;

        for (int i = 0; i < skipTimeRanges.size(); i++) {
            skipTimeRange = skipTimeRanges.get(i);
            skipTime[i * 2] = skipTimeRange.getStartTime() / 1000f;
            skipTime[i * 2 + 1] = skipTimeRange.getEndTime() / 1000f;
        }

        if (Logger.isEnabled()) {
            Logger.debug(TAG, "skip time:" + Arrays.toString(skipTime));
        }

        synchronized (tempoLock) {
            // An active speed or time stamp processor is kept and gets the skip times added.
            keepOrCreateTempoUtils();
            // The length is twice the number of ranges.
            tempoUtils.setSkipTimes(skipTime, skipTime.length);
            tempoUtils.prepare();
            tempoUtils.setMode(recordMode);
        }

        this.skipTimeEnabled = true;
    }

    @Override
    public void onCreate(CameraController cameraController, Bundle bundle) {

    }

    @Override
    public void onSaveInstanceState(CameraController cameraController, Bundle bundle) {

    }

    /**
     *
     * @return get audio source
     */

    public int getAudioSource() {
        return MediaRecorder.AudioSource.MIC;
    }

    @Override
    public void onStop(CameraController cameraController) {

    }

    @Override
    public void onDestroy(CameraController cameraController) {

    }

    /**
     *
     * @return Get sampling rate
     */
    public int getSampleRate() {
        // A fixed rate, passed both to AudioRecorder and to every tempo processor.
        return SAMPLE_RATE;
    }

    /**
     * Listener for recording state and data of AudioProcessor
     */
    public interface AudioRecordListener {

        /**
         * Called when recording starts.
         */
        @MainThread
        void onRecordStart();

        /**
         * The recording ends
         */
        @MainThread
        void onRecordStop();

        /**
         * Record error.
         */
        @MainThread
        void onRecordError();

        /**
         * Receives recorded audio data.
         *
         * @param data       Processed pcm data
         * @param size       Data size of processed pcm
         * @param sourceSize Original pcm data size
         */
        @WorkerThread
        void onRecordData(byte[] data, int size,int sourceSize);

    }

    /**
     * Listener for a denied audio permission
     */
    public interface PermissionDeniedListener {

        /**
         * Permission acquisition failed.
         */
        void onPermissionDenied();

    }

    /**
     * recording mode
     * <br/><br/>
     * {@link #MODE_DEFAULT}
     * Default mode<br/>
     * {@link #MODE_SPEED}
     * Speed modulation mode<br/>
     * {@link #MODE_TIME_STAMP}
     * Time stamp mode<br/>
     */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface RecordMode {
    }

    /**
     * recording format
     * <br/><br/>
     * {@link AudioFormat#ENCODING_PCM_16BIT}
     * 16bit encoding format<br/>
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EncodingFormat {

        int PCM_16BIT = AudioFormat.ENCODING_PCM_16BIT;
    }

    /**
     * channel setting
     * <br/><br/>
     * {@link AudioFormat#CHANNEL_IN_MONO}
     * Mono
     * {@link AudioFormat#CHANNEL_IN_STEREO}
     * Stereo
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelConfig {

        int CHANNEL_MONO = AudioFormat.CHANNEL_IN_MONO;
        int CHANNEL_STEREO = AudioFormat.CHANNEL_IN_STEREO;
    }

    /**
     * MediaRecorder stands for audio types
     * <br/><br/>
     * {@link MediaRecorder.AudioSource#MIC }
     * 主麦克风
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioSourceType {
        int MIC = MediaRecorder.AudioSource.MIC;
    }

    /**
     * The Builder of {@link AudioProcessor}.<br/>
     */
    public static final class Builder {
        private PermissionDeniedListener listener;
        /**
         * Defaults are mono and MODE_SPEED. The mode is also handed to setMode on each tempo
         * processor.
         */
        private int channelConfig = ChannelConfig.CHANNEL_MONO;
        private int recordMode = MODE_SPEED;
        private ArrayList<AudioRecordListener> listeners = new ArrayList<>();

        /**
         * Build {@link AudioProcessor} from this {@link Builder}.
         */
        public AudioProcessor build() {
            return new AudioProcessor(this);
        }

        /**
         * Used to set the {@link #recordMode} of current {@link AudioProcessor}.
         *
         * @param recordMode the {@link #recordMode} of current {@link AudioProcessor}.
         * @return {@link Builder}
         */
        public Builder setRecordMode(@RecordMode int recordMode) {
            this.recordMode = recordMode;
            return this;
        }

        /**
         * Used to set the {@link #listeners} of current {@link AudioProcessor}.
         *
         * @param listener listener
         * @return {@link Builder}
         */
        public Builder addListener(@NonNull AudioRecordListener listener) {
            // No null or duplicate check here, unlike AudioProcessor.addListener.
            this.listeners.add(listener);
            return this;
        }

        /**
         * Used to set the {@link #channelConfig} of the {@link AudioProcessor},
         *
         * @param channelConfig Channel configuration, mono / stereo
         * @return {@link Builder}
         */
        public Builder setChannelConfig(int channelConfig) {
            // channelCount treats any value other than CHANNEL_IN_STEREO as mono.
            this.channelConfig = channelConfig;
            return this;
        }

        /**
         * Sets the listener notified when the audio permission is denied.
         *
         * @param listener listener
         * @return {@link Builder}
         */
        public Builder setPermissionListener(PermissionDeniedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
