/*
 * Runs a camera's lifecycle as a state machine keyed by state names. Open, resume, pause, close
 * and preview requests are wrapped as actions and posted to the camera handler, and each action
 * runs only if the state allows it when it executes. State changes come from a forwarder
 * registered on the camera in the constructor; it records each new state before calling the
 * delegate. Frame requests from the render thread are checked against the GL flag and the state
 * before they reach the camera. Every outcome goes to the result callback as 0 for success or a
 * negative code.
 */
package com.renvozo.library.arcore.state;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.google.ar.core.CameraConfig;
import com.renvozo.library.arcore.render.input.camera.ArCoreSettings;
import com.renvozo.library.arcore.state.callback.CameraStateCallback;
import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.graphics.arch.annotation.RenderThread;

import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicReference;

public class ArCoreStateCamera
    implements ArCoreCameraCallbacks.FrameRequestCallback {
  /**
   * Wrapped camera that all actions drive; it reports its events back through the listener field.
   */
  final FaceDataConverter camera;
  CameraStateCallback delegate;
  private CameraStateCallback listener = new StateForwarder(this);
  /**
   * Starts as IDLE. It is written by the forwarder and read from both the camera handler and the
   * render thread.
   */
  volatile AtomicReference<String> state = new AtomicReference<>("IDLE");
  /**
   * Null until setCameraHandler is called; while it is null, posted actions are dropped and only
   * logged.
   */
  private Handler handler;
  /**
   * Defaults to false, so frame requests fail with -1 until the GL context is reported enabled.
   */
  private boolean glContextEnabled;

  public ArCoreStateCamera(FaceDataConverter camera,
      CameraStateCallback delegate) {
    this.camera = camera;
    this.delegate = delegate;
    this.camera.setStateCallback(listener);
  }

  /**
   * Only queues the action; its state check happens later in run, so the state may change between
   * posting and execution.
   */
  private void postAction(StateAction action) {
    if (this.handler != null) {
      handler.post(action);
      if (CameraLogger.isEnabled()) {
        CameraLogger.debug("ArCoreStateCamera", "add a action:"+action.getName());
      }
    } else {
      if (CameraLogger.isEnabled()) {
        CameraLogger.debug("ArCoreStateCamera", "add a action:"+action.getName()+",but mCameraHandler is null");
      }
    }
  }

  void setState(String state) {
    if (CameraLogger.isEnabled()) {
      CameraLogger.debug("ArCoreStateCamera", "Camera state change from " + this.state.get() + " to " + state);
    }
    this.state.set(state);
  }

  /**
   * Returns true if the current state equals any argument; with no arguments it returns false.
   */
  boolean isInAnyState(String... states) {
    for (String state : states) {
      if (this.state.get().equals(state)) {
        return true;
      }
    }

    return false;
  }

  /**
   * 启动 相机
   */
  void resume() {
    postAction(new ResumeAction(this));
  }

  /**
   * 设置 camera handler
   * @param handler camera handler
   */
  public void setCameraHandler(Handler handler) {
    if (CameraLogger.isEnabled()) {
      CameraLogger.debug("ArCoreStateCamera", "setCameraHandler handler is "+handler);
    }
    this.handler = handler;
  }

  /**
   * 切换相机
   * @param config 相机的配置
   */
  void open(@NonNull CameraConfig config,
                   com.renvozo.library.camera.CameraDevice cameraDevice,
                   ArCoreCameraCallbacks callback) {
    postAction(new SwitchCameraAction(this, config, cameraDevice, callback));
  }

  /**
   * 开始预览
   * @param cameraDevice MTCamera
   * @param callbacks arcore 回调
   * @param cameraId camera 的id
   */
  void startPreview(com.renvozo.library.camera.CameraDevice cameraDevice,
                           ArCoreCameraCallbacks callbacks,String cameraId) {
    postAction(new DeviceFeatureChecker(this, cameraDevice, callbacks,cameraId));
  }

  @Override
  public void setEnabled(boolean enabled) {
    camera.setEnabled(enabled);
  }


  @Override
  @RenderThread
  public void onFrameRequest(int[] wantedTextures, int textureWidth, int textureHeight,
                             int format, FloatBuffer outUVTransform,
                             ArCoreSettings.ResultCallback resultCallback) {
    // Result codes: -1 when there is no GL context; -2 when the state is IDLE; -1 in other
    // non-streaming states such as OPENED or PAUSING; otherwise 0 if the camera returns a null
    // message, or -1 with that message.
    int errorCode;
    String msg;
    if (!glContextEnabled) {
      errorCode = -1;
      msg = "GL Context is not enable now,Are you forget to close ArCore Camera?";
      resultCallback.onResult(errorCode,msg);
      return;
    }
    if (!isInAnyState("RESUMED", "PREVIEWING", "CAPTURING")) {
      // The AtomicReference's toString yields its current value, so the message shows the state
      // name.
      msg = "onFrameRequest camera state error.state:"+String.valueOf(state);
      // 相机处于 IDLE 时返回 -2，其余错误状态返回 -1
      if ("IDLE".equals(state.get())) {
        errorCode = -2;

      }else{
        errorCode = -1;
      }
      resultCallback.onResult(errorCode,msg);
      return;
    }
    msg = camera.requestFrame(wantedTextures,textureWidth,textureHeight,format,outUVTransform);
    errorCode = msg == null ? 0:-1;
    resultCallback.onResult(errorCode,msg);
  }

  /**
   * 关闭相机
   */
  void close() {
    postAction(new FilterPolicy(this));
  }

  public void setGlContextEnabled(boolean glContextEnabled) {
    this.glContextEnabled = glContextEnabled;
  }


  public void notifyPreviewing() {
    postAction(new NotifyPreviewingAction(this));
  }

  /**
   * pause 相机
   */
  void pause() {
    postAction(new PauseAction(this));
  }


  /**
   * 停止预览
   */
  void stopPreview() {
    postAction(new StatisticsAgent(this));
  }

  /**
   * Busy means any transitional state or CAPTURING; RESUMED, PREVIEWING, OPENED and IDLE count as
   * not busy.
   */
  boolean isBusy() {
    return isInAnyState("OPENING", "RESUMING", "PAUSING", "CAPTURING", "CLOSING");
  }

  boolean isPreviewActive() {
    return isInAnyState("RESUMED", "PREVIEWING");
  }

  /**
   * Inner class, so actions in other files construct it with owner.super(). canRun is evaluated on
   * the handler thread at run time, and a rejected action is logged and discarded, not retried.
   */
  abstract class StateAction implements Runnable {
    @Override public void run() {
      if (canRun()) {
        if (CameraLogger.isEnabled()) {
          CameraLogger.debug("ArCoreStateCamera", getName() + ",is enable,current state is "+String.valueOf(state));
        }
        execute();
      } else {
        if (CameraLogger.isEnabled()) {
          CameraLogger.warn("ArCoreStateCamera", getName() + ",not enable,current state is "+String.valueOf(state));
        }
      }
    }

    public abstract boolean canRun();

    public abstract void execute();

    public abstract String getName();
  }
}
