/*
 * Wraps any CameraApi and tracks its lifecycle in a State value. Open, close, release and preview
 * start/stop are queued as StateAction objects. ActionRunner, posted on the wrapped camera's
 * handler, tries only the queue head: it runs the head when its state check passes, drops it after
 * a second, and otherwise reposts itself to retry. Actions set in-progress states, and callbacks
 * from the wrapped camera, registered in the constructor, set settled states. Capture, focus,
 * surface and parameter calls are checked against the current state and skipped when not allowed.
 */
package com.renvozo.library.account.camera.library.basecamera;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;

import com.renvozo.library.account.camera.library.MTCamera;
import com.renvozo.library.account.util.AccountSdkLog;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 基于State模式包装了一层CameraApi实现，所有需要实现了CameraApi接口的类都可以通过StateCamera进行再次包装，
 * 从而统一管理Camera操作，上层只需直接调用即可。
 */
public class StateCamera implements CameraApi, CameraApi.PreviewStateListener, CameraApi.FocusListener, CameraApi.CameraStateListener, CameraApi.CameraLifecycleListener, CaptureListener
{
    private static final String TAG = "StateCamera";
    private Handler mainHandler;
    /**
     * Counted from an action's construction, not from when it reaches the head, so a slow queue
     * can drop an action that has only just got its turn.
     */
    private static final long ACTION_TIMEOUT_MILLIS = 1000;

    /**
     * The wrapped camera; it is package-visible so the action classes can call it directly.
     */
    CameraApi camera;

    /**
     * Guarded by this object's monitor. Only the head is ever tried, and the rest wait in order
     * behind it.
     */
    private ArrayDeque<StateAction> actionQueue;

    private ActionRunner actionRunner;

    /**
     * Holds the current state; getState reads it without taking the monitor.
     */
    private volatile AtomicReference<State> state;

    /**
     * Runs on the wrapped camera's handler, handles at most one action per run, and reposts itself
     * while actions remain.
     */
    private class ActionRunner implements Runnable
    {
        /**
         * True while a runner is posted or running, so enqueueAction posts at most one runner at a
         * time.
         */
        private volatile AtomicBoolean running = new AtomicBoolean(false);

        @Override
        public void run()
        {
            StateAction action = null;
            try
            {
                synchronized (StateCamera.this)
                {
                    action = actionQueue.peek();
                }
                if (action != null)
                {
                    // An action whose state check fails stays at the head and is retried on the
                    // next post. For example, startPreview while OPENED is retried until
                    // onPreviewPrepared sets PREPARED, or dropped after 1000 ms.
                    if (action.canExecute())
                    {
                        action.execute();
                        synchronized (StateCamera.this)
                        {
                            // clearActions may have emptied the queue during execute, and
                            // removeFirst on an empty ArrayDeque throws NoSuchElementException.
                            // Because only the head is taken and new actions go to the tail,
                            // removeFirst removes this very action.
                            if (actionQueue.contains(action))
                            {
                                actionQueue.removeFirst();
                            }
                        }
                    } else if (action.isTimedOut())
                    {
                        AccountSdkLog.warn("Action[" + action + "] timeout.");
                        synchronized (StateCamera.this)
                        {
                            if (actionQueue.contains(action))
                            {
                                actionQueue.removeFirst();
                            }
                        }

                    }
                }
            } catch (Exception e)
            {
                // A failing action is removed only if it is still the head, so it cannot block
                // every later action.
                e.printStackTrace();
                synchronized (StateCamera.this)
                {
                    if (action != null && actionQueue.peek() == action)
                    {
                        actionQueue.removeFirst();
                    }
                }
            }
            Handler handler = getHandler();
            synchronized (StateCamera.this)
            {
                // With no handler the runner stops and leaves any actions queued. Otherwise it
                // keeps going until the queue is empty.
                if (handler == null || actionQueue.isEmpty())
                {
                    running.set(false);
                } else
                {
                    // Reposting instead of looping lets other work on the handler run between
                    // attempts.
                    handler.post(this);
                }
            }

        }

    }

    abstract static class StateAction
    {

        /**
         * Wall-clock milliseconds at construction, the start of the 1000 ms timeout.
         */
        private long createdAt;

        public StateAction()
        {
            createdAt = System.currentTimeMillis();
        }

        public abstract boolean canExecute();

        public abstract void execute();

        /**
         * Only consulted when canExecute is false, so an action that can run is never dropped for
         * age.
         */
        public boolean isTimedOut()
        {
            return System.currentTimeMillis() - createdAt > ACTION_TIMEOUT_MILLIS;
        }
    }

    /**
     * OPENING, STARTING_PREVIEW, STOPPING_PREVIEW, CLOSING and CAPTURING are entered from this
     * class or its actions. IDLE, OPENED, PREPARED and PREVIEWING are mostly set by callbacks.
     * FOCUSING is entered only from PREVIEWING.
     */
    public enum State
    {
        IDLE,
        OPENING,
        OPENED,
        PREPARED,
        STARTING_PREVIEW,
        PREVIEWING,
        STOPPING_PREVIEW,
        CAPTURING,
        FOCUSING,
        CLOSING
    }

    /**
     * Registers itself for all five kinds of callback on the wrapped camera, so the state follows
     * the driver's callbacks.
     */
    public StateCamera(CameraApi camera)
    {
        mainHandler = new Handler(Looper.getMainLooper());
        actionQueue = new ArrayDeque<>();
        actionRunner = new ActionRunner();
        state = new AtomicReference<>(State.IDLE);
        this.camera = camera;
        this.camera.addFocusListener(this);
        this.camera.addPreviewStateListener(this);
        this.camera.addCameraStateListener(this);
        this.camera.addLifecycleListener(this);
        // Capture callbacks end the CAPTURING state (onTakePictureEnd).
        this.camera.addCaptureListener(this);
    }


    public synchronized boolean isReadyOrPreviewing()
    {
        // FOCUSING counts through isPreviewing, so this is true in OPENED, PREPARED, PREVIEWING
        // and FOCUSING.
        return isInAnyState(State.OPENED, State.PREPARED) || isPreviewing();
    }


    public synchronized boolean isPreviewable()
    {
        return isInAnyState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW, State.PREVIEWING);
    }

    public synchronized boolean isOpenedPreparedOrStarting()
    {
        return isInAnyState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW);
    }

    public synchronized boolean isOpenedOrPrepared()
    {
        return isInAnyState(State.OPENED, State.PREPARED);
    }


    public synchronized boolean isEditorAvailable()
    {
        return isInAnyState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW);
    }

    public synchronized boolean isReadyForParams()
    {
        return isInAnyState(State.OPENED, State.PREPARED);
    }

    public synchronized boolean isNotTransitioning()
    {
        // False only in IDLE, OPENING and CLOSING; this is the same test as canRelease.
        return isNotInAnyState(State.IDLE, State.OPENING, State.CLOSING);
    }

    public boolean isPreviewActive()
    {
        return isPreviewing();
    }


    public synchronized boolean isCameraActive()
    {
        return isInAnyState(State.OPENED, State.PREPARED, State.STARTING_PREVIEW, State.PREVIEWING);
    }

    public synchronized boolean isPrepared()
    {
        return isInAnyState(State.PREPARED);
    }

    public synchronized boolean canStopPreview()
    {
        return isPreviewing();
    }


    public synchronized boolean canCapture()
    {
        return isPreviewing();
    }

    public synchronized void clearActions()
    {
        actionQueue.clear();
        Handler handler = getHandler();
        if (handler != null)
        {
            // removeCallbacksAndMessages(null) empties the whole handler, not only the runner, so
            // anything else posted there is dropped too.
            handler.removeCallbacksAndMessages(null);
        }
        // Resetting the flag lets the next enqueue post a fresh runner.
        actionRunner.running.set(false);
    }


    public State getState()
    {
        return state.get();
    }

    public synchronized boolean isBusy()
    {
        // FOCUSING and the settled states are not counted as busy.
        return isInAnyState(
                State.OPENING,
                State.STARTING_PREVIEW,
                State.STOPPING_PREVIEW,
                State.CAPTURING,
                State.CLOSING);
    }

    public synchronized boolean isPreviewing()
    {
        // Because FOCUSING counts as previewing, capture, stop preview and focus are all allowed
        // while a focus is in progress.
        return isInAnyState(State.PREVIEWING, State.FOCUSING);
    }

    @Override
    public synchronized void takePicture(int previewOrientation, boolean shutterEnabled, boolean shouldClearPreviewFrame)
    {
        // Capture is not queued: outside PREVIEWING or FOCUSING the call is ignored. Setting
        // CAPTURING first makes any second call ignored until onTakePictureEnd.
        if (canCapture())
        {
            changeState(State.CAPTURING);
            camera.takePicture(previewOrientation, shutterEnabled, shouldClearPreviewFrame);
        }
    }

    @Override
    public synchronized void addFocusListener(FocusListener focusListener)
    {
        camera.addFocusListener(focusListener);
    }

    @Override
    public synchronized void onTakePictureEnd()
    {
        // PREVIEWING is set first so the queued StopPreviewAction passes canStopPreview. Its
        // STOPPING_PREVIEW then ends at PREPARED through onPreviewStopped.
        changeState(State.PREVIEWING);
        stopPreview();
    }

    @Override
    public synchronized void removePreviewStateListener(PreviewStateListener previewStateListener)
    {
        camera.removePreviewStateListener(previewStateListener);
    }

    @Override
    public synchronized void onAutoFocusSuccess()
    {
        // Focus results only end FOCUSING, so one arriving in another state, such as CAPTURING,
        // leaves that state unchanged.
        if (state.get() == State.FOCUSING)
        {
            changeState(State.PREVIEWING);
        }
    }

    @Override
    public synchronized void onPreviewStarting(CameraApi cameraApi)
    {
    }

    @Override
    public synchronized void onPreviewStopped(CameraApi cameraApi)
    {
        // Only a stop this class started is settled here; a stop reported in any other state
        // leaves the state as it is.
        if (state.get() == State.STOPPING_PREVIEW)
        {
            changeState(State.PREPARED);
        }
    }

    @Override
    public synchronized void onAutoFocusFailed()
    {
        if (state.get() == State.FOCUSING)
        {
            changeState(State.PREVIEWING);
        }
    }

    @Override
    public synchronized void onPreviewStopping(CameraApi cameraApi)
    {
    }


    @Override
    public synchronized void removeCameraStateListener(CameraStateListener cameraStateListener)
    {
        camera.removeCameraStateListener(cameraStateListener);
    }

    @Override
    public synchronized void removeCaptureListener(CaptureListener captureListener)
    {
        camera.removeCaptureListener(captureListener);
    }

    @Override
    public synchronized void onCameraClosed(CameraApi cameraApi)
    {
        // Returning to IDLE lets a queued OpenCameraAction run.
        changeState(State.IDLE);
    }

    @Override
    public synchronized void onPreviewPrepared(CameraApi cameraApi)
    {
        // PREPARED is the state StartPreviewAction waits for.
        changeState(State.PREPARED);
    }

    @Override
    public synchronized void onAutoFocusStart()
    {
        // Only PREVIEWING enters FOCUSING; a start reported in any other state is ignored.
        if (state.get() == State.PREVIEWING) {
            changeState(State.FOCUSING);
        }
    }

    @Override
    public synchronized void onAutoFocusCanceled()
    {
        if (state.get() == State.FOCUSING)
        {
            changeState(State.PREVIEWING);
        }
    }

    @Override
    public synchronized void onTakePictureStart()
    {

    }

    @Override
    public synchronized void onShutter()
    {

    }

    @Override
    public synchronized void addLifecycleListener(CameraLifecycleListener cameraLifecycleListener)
    {
        camera.addLifecycleListener(cameraLifecycleListener);
    }

    @Override
    public synchronized boolean hasBackFacingCamera()
    {
        return camera.hasBackFacingCamera();
    }

    @Override
    public synchronized boolean isBackFacingCameraOpened()
    {
        return camera.isBackFacingCameraOpened();
    }


    @Override
    public Handler getHandler()
    {
        // This handler runs the action queue; while it is null, enqueued actions are discarded.
        return camera.getHandler();
    }

    @Override
    public synchronized boolean isZoomSupported()
    {
        return camera.isZoomSupported();
    }

    @Override
    public synchronized boolean isFrontFacingCameraOpened()
    {
        return camera.isFrontFacingCameraOpened();
    }

    @Override
    public CameraApi.ParametersEditor getParametersEditor()
    {
        // Returns a new editor on each call, and each editor can be applied only once.
        return new StateParametersEditor();
    }

    public synchronized boolean canFocus()
    {
        return isInAnyState(State.PREVIEWING, State.FOCUSING);
    }


    public synchronized boolean canRelease()
    {
        // Allowed from OPENED onward, including PREVIEWING, FOCUSING and CAPTURING;
        // CloseCameraAction waits on this test.
        return isNotInAnyState(State.IDLE, State.OPENING, State.CLOSING);
    }

    public synchronized boolean isIdle()
    {
        return isInAnyState(State.IDLE);
    }

    public synchronized boolean isNotIdleOrOpening()
    {
        return isNotInAnyState(State.IDLE, State.OPENING);
    }

    public synchronized boolean isOpened()
    {
        return isInAnyState(State.OPENED);
    }

    public synchronized boolean isOpenedPreparedPreviewing()
    {
        return isInAnyState(State.OPENED, State.PREPARED, State.PREVIEWING);
    }

    public synchronized boolean isPreviewReady()
    {
        return isInAnyState(State.OPENED, State.PREPARED, State.PREVIEWING);
    }

    @Nullable
    @Override
    public synchronized String getFrontFacingCameraId()
    {
        return camera.getFrontFacingCameraId();
    }

    @Nullable
    @Override
    public synchronized String getBackFacingCameraId()
    {
        return camera.getBackFacingCameraId();
    }


    @Override
    public void setPreviewCallback(PreviewCallback previewCallback)
    {
        camera.setPreviewCallback(previewCallback);
    }

    @Override
    public void autoFocus(List<MTCamera.Area> focusAreas, List<MTCamera.Area> meteringAreas)
    {
        // FOCUSING itself comes from the onAutoFocusStart callback, not from this call.
        if (canFocus())
        {
            camera.autoFocus(focusAreas, meteringAreas);
        }
    }

    @Override
    public void onFocusModeChanged(@NonNull MTCamera.FocusMode mode)
    {

    }

    @Override
    public void onFlashModeChanged(@NonNull MTCamera.FlashMode mode)
    {

    }

    @Override
    public void onThumbnailSizeChanged(@NonNull MTCamera.ThumbnailSize size)
    {

    }

    @Override
    public void onPictureSizeChanged(@NonNull MTCamera.PictureSize size)
    {

    }

    @Override
    public synchronized void removeFocusListener(FocusListener focusListener)
    {
        camera.removeFocusListener(focusListener);
    }

    @Override
    public synchronized void addPreviewStateListener(PreviewStateListener previewStateListener)
    {
        camera.addPreviewStateListener(previewStateListener);
    }

    @Override
    public synchronized void addCameraStateListener(CameraStateListener cameraStateListener)
    {
        camera.addCameraStateListener(cameraStateListener);
    }

    @Override
    public synchronized void addCaptureListener(CaptureListener captureListener)
    {
        camera.addCaptureListener(captureListener);
    }

    @Override
    public synchronized void removeLifecycleListener(CameraLifecycleListener cameraLifecycleListener)
    {
        camera.removeLifecycleListener(cameraLifecycleListener);
    }

    @Override
    public synchronized boolean hasFrontFacingCamera()
    {
        return camera.hasFrontFacingCamera();
    }

    @Override
    public synchronized void stopPreview()
    {
        AccountSdkLog.debug("Add camera action: stopPreview");
        enqueueAction(new StopPreviewAction(this));
    }

    @Override
    public synchronized void startPreview()
    {
        AccountSdkLog.debug("Add camera action: startPreview");
        enqueueAction(new StartPreviewAction(this));
    }

    @Override
    public synchronized void closeCamera()
    {
        AccountSdkLog.debug("Add camera action: closeCamera");
        enqueueAction(new CloseCameraAction(this));
    }

    @Override
    public synchronized void release()
    {
        enqueueAction(new ReleaseCameraAction(this));
    }

    @Override
    public synchronized void openCamera(String cameraId)
    {
        // Waits in the queue for IDLE and is dropped after 1000 ms; openCameraWithTimeout instead
        // runs whatever the state.
        enqueueAction(new OpenCameraAction(this, cameraId));
    }

    @Override
    public synchronized void openCameraWithTimeout(String cameraId, long timeoutMillis)
    {
        AccountSdkLog.debug("Add camera action: openCamera");
        enqueueAction(new TimedOpenCameraAction(this, cameraId, timeoutMillis));
    }

    @Override
    public synchronized void setSurfaceTexture(SurfaceTexture surface)
    {
        // Surfaces are changed directly in any state except IDLE, OPENING and CLOSING. A null
        // surface drops the state to OPENED from wherever it was, for example PREVIEWING, so a
        // later startPreview waits for PREPARED again. A non-null surface leaves the state for
        // onPreviewPrepared to advance.
        if (isNotTransitioning())
        {
            camera.setSurfaceTexture(surface);
            if (surface == null)
            {
                changeState(State.OPENED);
            }
        }
    }

    @Override
    public synchronized void setSurfaceHolder(SurfaceHolder surface)
    {
        // Same state rules as setSurfaceTexture.
        if (isNotTransitioning())
        {
            camera.setSurfaceHolder(surface);
            if (surface == null)
            {
                changeState(State.OPENED);
            }
        }
    }

    @Override
    public synchronized void setDisplayOrientation(int displayOrientation)
    {
        // Orientation is applied only in OPENED; in every later state the call is ignored.
        if (isOpened())
        {
            camera.setDisplayOrientation(displayOrientation);
        }
    }

    public boolean isInAnyState(State... states)
    {
        // Compares each argument with the current state; with no arguments the result is false.
        for (State state : states)
        {
            if (this.state.get() == state)
            {
                return true;
            }
        }
        return false;
    }

    public boolean isNotInAnyState(State... states)
    {
        // True when the state matches none of the arguments, and so true with no arguments.
        for (State state : states)
        {
            if (this.state.get() == state)
            {
                return false;
            }
        }
        return true;
    }

    private void enqueueAction(StateAction action)
    {
        // Every caller holds the monitor. Without a handler the action is dropped, never queued.
        // Otherwise a runner is posted only if none is pending, so three quick calls post one
        // runner that works through all three.
        Handler handler = getHandler();
        if (handler != null)
        {
            actionQueue.add(action);
            if (!actionRunner.running.get())
            {
                actionRunner.running.set(true);
                handler.post(actionRunner);
            }
        }
    }

    private void changeState(State newState)
    {
        // No transition is validated here; each caller decides which state follows.
        AccountSdkLog.debug("Camera state change from " + String.valueOf(state.get()) + " to " + newState);
        state.set(newState);
    }

    /**
     * 供同包中的动作类切换状态
     */
    static void updateState(StateCamera camera, State newState)
    {
        camera.changeState(newState);
    }

    @Override
    public synchronized void onCameraOpenSuccess(CameraApi cameraApi, @NonNull CameraInfoImpl cameraInfo)
    {
        // OPENED is where surfaces, orientation and most parameters become settable.
        changeState(State.OPENED);
    }

    @Override
    public synchronized void onCameraOpenFailed(CameraApi cameraApi, @NonNull MTCamera.CameraError error)
    {
        // Failure returns to IDLE, so another OpenCameraAction can run.
        changeState(State.IDLE);
    }

    @Override
    public synchronized void onJpegPictureTaken(MTCamera.PictureData data)
    {

    }

    @Override
    public synchronized void onCameraError(MTCamera.CameraError error)
    {
        // START_PREVIEW_ERROR undoes STARTING_PREVIEW back to PREPARED, and STOP_PREVIEW_ERROR
        // undoes STOPPING_PREVIEW back to PREVIEWING. Any other error leaves the state unchanged.
        switch (error)
        {
            case START_PREVIEW_ERROR:
                changeState(State.PREPARED);
                break;
            case STOP_PREVIEW_ERROR:
                changeState(State.PREVIEWING);
                break;
        }
    }

    @Override
    public synchronized void onPreviewStarted(CameraApi cameraApi)
    {
        changeState(State.PREVIEWING);
    }

    /**
     * Wraps the wrapped camera's editor, taken once at construction. Each setter forwards only if
     * the state at call time allows it and silently skips otherwise. All setters return this, so a
     * chain built in the wrong state applies only the calls that passed.
     */
    public class StateParametersEditor implements CameraApi.ParametersEditor
    {
        private boolean destroyed;
        private CameraApi.ParametersEditor editor;

        public StateParametersEditor()
        {
            editor = camera.getParametersEditor();
        }

        @Override
        public boolean apply()
        {
            if (!destroyed)
            {
                // The editor is marked destroyed before forwarding, so even a failed apply uses it
                // up and later calls return false.
                destroyed = true;
                return editor.apply();
            }
            AccountSdkLog.debug("ParametersEditor has been destroyed.");
            return false;
        }

        @Override
        public CameraApi.ParametersEditor setPreviewFpsRange(int min, int max)
        {
            // The fps range is accepted only in OPENED or PREPARED, before preview starts.
            if (isInAnyState(State.OPENED, State.PREPARED))
            {
                editor.setPreviewFpsRange(min, max);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setPreviewFormat(int previewFormat)
        {
            if (isOpenedPreparedPreviewing())
            {
                editor.setPreviewFormat(previewFormat);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setExposureCompensation(int value)
        {
            // Exposure compensation is accepted from OPENED through PREVIEWING, but not while
            // FOCUSING.
            if (isPreviewable())
            {
                editor.setExposureCompensation(value);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setPictureSize(MTCamera.PictureSize pictureSize)
        {
            if (isReadyForParams())
            {
                editor.setPictureSize(pictureSize);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setThumbnailSize(MTCamera.ThumbnailSize thumbnailSize)
        {
            if (isOpenedOrPrepared())
            {
                editor.setThumbnailSize(thumbnailSize);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setSmoothZoomEnabled(boolean smoothZoom)
        {
            if (isOpenedPreparedOrStarting())
            {
                editor.setSmoothZoomEnabled(smoothZoom);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setSmoothZoom(int value)
        {
            // A smooth zoom value is accepted while previewing, but not while focusing.
            if (isCameraActive())
            {
                editor.setSmoothZoom(value);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setZoom(int value)
        {
            if (isEditorAvailable())
            {
                editor.setZoom(value);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setFlashMode(MTCamera.FlashMode mode)
        {
            if (isPreviewReady())
            {
                editor.setFlashMode(mode);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setFocusMode(MTCamera.FocusMode mode)
        {
            // The focus mode may change while previewing or focusing, but not during
            // STARTING_PREVIEW.
            if (isReadyOrPreviewing())
            {
                editor.setFocusMode(mode);
            }
            return this;
        }

        @Override
        public CameraApi.ParametersEditor setAutoExposureLock(boolean exposureLock)
        {
            // The exposure lock is accepted only in PREVIEWING or FOCUSING.
            if (isPreviewing())
            {
                editor.setAutoExposureLock(exposureLock);
            }
            return this;
        }
    }

}
