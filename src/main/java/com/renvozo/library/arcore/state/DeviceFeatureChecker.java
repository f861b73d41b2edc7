package com.renvozo.library.arcore.state;

import com.renvozo.library.camera.CameraDevice;

/** The start-preview action: opens the ArCore camera on the device and resumes it. */
class DeviceFeatureChecker extends ArCoreStateCamera.StateAction {

  final ArCoreStateCamera owner;
  final CameraDevice cameraDevice;
  final ArCoreCameraCallbacks callbacks;
  final String cameraId;

  DeviceFeatureChecker(ArCoreStateCamera owner, CameraDevice cameraDevice, ArCoreCameraCallbacks callbacks, String cameraId) {
    // StateAction is an inner class, so the qualified super call binds it to owner as its
    // enclosing instance.
    owner.super();
    this.owner = owner;
    this.cameraDevice = cameraDevice;
    this.callbacks = callbacks;
    this.cameraId = cameraId;
  }

  /**
   * Refused while the owner is busy.
   */
  @Override public boolean canRun() {
    return !owner.isBusy();
  }

  @Override public void execute() {
    // Opens first, then resumes the same camera.
    owner.camera.open(cameraDevice, callbacks, cameraId);
    owner.camera.resume();
  }

  @Override public String getName() {
    return "startPreview";
  }
}
