/*
 * Posted action that flips an active camera to the opposite facing. It stops preview on the
 * delegate, pauses and closes the camera, reopens it with the other camera id, resumes it, and
 * reports preview started. It runs only while the camera is previewing or capturing.
 */
package com.renvozo.library.arcore.state;

import com.google.ar.core.CameraConfig;
import com.renvozo.library.camera.util.CameraLogger;

class SwitchCameraAction extends ArCoreStateCamera.StateAction{
  final ArCoreStateCamera owner;
  final CameraConfig cameraConfig;
  final com.renvozo.library.camera.CameraDevice cameraDevice;
  final ArCoreCameraCallbacks callback;

  SwitchCameraAction(ArCoreStateCamera owner, CameraConfig cameraConfig,
             com.renvozo.library.camera.CameraDevice cameraDevice,
             ArCoreCameraCallbacks callback) {
    owner.super();
    this.owner = owner;
    this.cameraConfig = cameraConfig;
    this.cameraDevice = cameraDevice;
    this.callback = callback;
  }

  @Override public boolean canRun() {
    return owner.isInAnyState(new String[]{"PREVIEWING", "CAPTURING"});
  }

  @Override public void execute() {
    owner.delegate.onPreviewStopped();
    // Facing is read from the config passed to open, not from the camera, so the resulting id
    // depends on what the caller supplies.
    CameraConfig.FacingDirection facingDirection = cameraConfig.getFacingDirection();
    owner.camera.pause();
    owner.camera.close();
    // 切换到与当前相反的朝向，朝向未知时使用前置
    String cameraId = "FRONT_FACING";
    if (facingDirection == CameraConfig.FacingDirection.BACK) {
      cameraId = "FRONT_FACING";
    } else if (facingDirection == CameraConfig.FacingDirection.FRONT) {
      cameraId = "BACK_FACING";
    } else {
      if (CameraLogger.isEnabled()) {
        CameraLogger.warn("ArCoreStateCamera", "can not access camera facing");
      }
    }
    // Open and resume are called directly, not posted, so they run in this same handler task right
    // after close.
    owner.camera.open(cameraDevice,callback,cameraId);
    owner.camera.resume();
    owner.delegate.onPreviewStarted();
  }

  @Override public String getName() {
    return "switchCamera";
  }
}
