/*
 * Callback registered on the camera that keeps the owner's state in step with camera events and
 * then forwards each event to the owner's delegate. Opening, resuming, pausing, closing, resumed
 * and idle each set the matching state. Both camera-opened and session-opened set OPENED, and an
 * error drops the state back to IDLE. Tracking and frame updates pass through without changing the
 * state. Preview, capture and release events are swallowed and never reach the delegate. Because
 * the state is set before forwarding, the delegate always sees the new state.
 */
package com.renvozo.library.arcore.state;

import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.state.callback.CameraStateCallback;

class StateForwarder implements CameraStateCallback{

  final ArCoreStateCamera owner;

  StateForwarder(ArCoreStateCamera owner) {
    this.owner = owner;
  }

  @Override
  public void onTrackingStateChanged(TrackingState oldState, TrackingState newState) {
    owner.delegate.onTrackingStateChanged(oldState, newState);
  }

  @Override public void onCameraOpened(ArCoreCameraCallbacks listener, Session session, ArCoreCameraCallbacks.OpenParams params) {
    owner.setState("OPENED");
    owner.delegate.onCameraOpened(listener,session,params);
  }

  @Override public void onPreviewStarted() {

  }

  @Override public void onCaptureStarted() {
  }

  /**
   * Returning to IDLE makes later frame requests report -2 and causes queued pause or switch
   * actions to be skipped.
   */
  @Override public void onError(String msg) {
    owner.setState("IDLE");
    owner.delegate.onError(msg);
  }

  @Override public void onCaptureFinished() {
  }

  @Override public void onPreviewStopped() {

  }

  @Override public void onCameraReleased() {

  }

  @Override public void onClosing() {
    owner.setState("CLOSING");
    owner.delegate.onClosing();
  }

  @Override public void onOpening() {
    owner.setState("OPENING");
    owner.delegate.onOpening();
  }

  @Override public void onSessionOpened() {
    owner.setState("OPENED");
    owner.delegate.onSessionOpened();
  }

  @Override public void onResumed() {
    owner.setState("RESUMED");
    owner.delegate.onResumed();
  }

  @Override public void onPausing() {
    owner.setState("PAUSING");
    owner.delegate.onPausing();
  }

  @Override public void onResuming() {
    owner.setState("RESUMING");
    owner.delegate.onResuming();
  }

  @Override public void onIdle() {
    owner.setState("IDLE");
    owner.delegate.onIdle();
  }

  @Override public void onFrameUpdate() {
    owner.delegate.onFrameUpdate();
  }

}
