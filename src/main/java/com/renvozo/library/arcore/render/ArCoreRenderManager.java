/*
 * Camera input engine that takes its preview from an ARCore session and acts as a node on the
 * camera node server. An engine state listener tracks the engine thread handler and a GL-ready
 * flag, and both are pushed to the camera callbacks object whenever either changes or that object
 * is replaced. When a camera opens, its texture size becomes the preview and texture size inside
 * one configure block, a session counter rises, and preview activity and facing are stored in the
 * settings. Capture start and prepare are fanned out to the ArCore nodes on the server.
 */
package com.renvozo.library.arcore.render;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;

import com.google.ar.core.CameraConfig;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.renvozo.library.arcore.state.ArCoreCameraCallbacks;
import com.renvozo.library.arcore.state.node.ArCoreNode;
import com.renvozo.library.arcore.state.node.ArCoreNodeListener;
import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.nodes.observer.core.NodeObserver;
import com.renvozo.library.graphics.arch.Renderer;
import com.renvozo.library.render.core.egl.DefaultEglEngine;
import com.renvozo.library.renderarch.arch.input.camerainput.CameraInputEngine;

import java.util.ArrayList;

/**
 * 基于 Mtcamera的 arcore 的 nodeserver 结构中的一个 node
 */
@SuppressLint("ClassNameUpperCameCase") @TargetApi(21)
public class ArCoreRenderManager extends CameraInputEngine
    implements ArCoreNode,ArCoreNodeListener {

  /**
   * Obtained by casting the callbacks' settings, so those settings must be an ArCoreSettings;
   * reset on capture error and updated on every camera open.
   */
  private final ArCoreSettings settings;
  private ArCoreCameraCallbacks stateListener;
  /**
   * Engine thread handler written by the state listener; null before the engine thread starts and
   * after it stops.
   */
  Handler handler;
  /**
   * True between GL resource init and release, as reported by the state listener.
   */
  boolean glEnabled;
  /**
   * Counts onCameraOpened calls; it is only ever incremented, so every reopen or camera switch
   * reports a higher count.
   */
  private int sessionCount;

  public ArCoreRenderManager(Builder builder) {
    super(builder);
    settings = (ArCoreSettings) this.getCallbacks().getSettings();
    // From here on, engine thread and GL events reach this manager through the listener, which
    // keeps a reference to it.
    this.getCallbacks().getEngineProvider().getEngine().addStateListener(new ArCoreRenderListener(this));
  }

  /**
   * Passes glEnabled to the current callbacks and does nothing while none are set; synchronized on
   * this manager, as is disableRenderer.
   */
  final synchronized void notifyGlState() {
    if (stateListener !=null) {
      stateListener.setGlContextEnabled(this.glEnabled);
    }
  }

  /**
   * Only hands the current engine handler, which may be null, to the callbacks as their camera
   * handler; without callbacks it does nothing.
   */
  synchronized void disableRenderer() {
    if (stateListener !=null) {
      stateListener.setCameraHandler(this.handler);
    }
  }

  @Override protected String getLogTag() {
    return "MTARCoreCameraRenderManager";
  }

  @Override protected void onCaptureError() {
    this.settings.reset();
  }

  /**
   * Each renderer gets a fresh ArCoreSettings built from the engine context, separate from the
   * settings field used by this manager.
   */
  @Override protected Renderer createRenderer(DefaultEglEngine config, boolean isShare) {
    return new ArCoreRenderer(this, config, isShare, new ArCoreSettings(config.getContext(), 2));
  }

  @Override protected boolean isCaptureReady() {
    return true;
  }

  /**
   * Calls onCaptureFinished on every node on the server that is an ArCoreNode; this class's own
   * onCaptureFinished is empty.
   */
  @Override protected void startInput() {
    if (getNodesServer() != null) {
      ArrayList<NodeObserver> nodes = getNodesServer().getNodes();
      for (int i = 0; i < nodes.size(); i++) {
        if (nodes.get(i) instanceof ArCoreNode) {
          ((ArCoreNode) nodes.get(i)).onCaptureFinished();
        }
      }
    }
  }

  /**
   * Calls onCameraReleased on every ArCoreNode on the server; with no node server this does
   * nothing.
   */
  @Override protected void prepareCapture() {
    if (getNodesServer() != null) {
      ArrayList<NodeObserver> nodes = getNodesServer().getNodes();
      for (int i = 0; i < nodes.size(); i++) {
        if (nodes.get(i) instanceof ArCoreNode) {
          ((ArCoreNode) nodes.get(i)).onCameraReleased();
        }
      }
    }
  }

  @Override public void onTrackingStateChanged(@Nullable TrackingState oldState, TrackingState newState) {

  }

  /**
   * Replaying the handler and GL flag on a new listener lets one attached after the engine thread
   * or GL came up still learn both.
   */
  @Override public void setCameraCallbacks(ArCoreCameraCallbacks listener) {
    this.stateListener = listener;
    this.disableRenderer();
    this.notifyGlState();
  }

  /**
   * Does the same replay as setCameraCallbacks, then adopts the session's texture size. For
   * example, a 1920x1080 camera texture sets both preview size and texture size to 1920x1080,
   * together with the new session count, in one begin/end configure pair.
   */
  @Override public void onCameraOpened(ArCoreCameraCallbacks listener,
                                       Session session,
                                       ArCoreCameraCallbacks.OpenParams params) {
    stateListener = listener;
    disableRenderer();
    notifyGlState();
    Size size = session.getCameraConfig().getTextureSize();
    this.getCallbacks().beginConfigure();
    this.getCallbacks().setPreviewSize(new MTCamera.Size(size.getWidth(), size.getHeight()));
    this.getCallbacks().setTextureSize(size.getWidth(), size.getHeight());
    this.sessionCount++;
    this.getCallbacks().setSessionCount(this.sessionCount);
    this.getCallbacks().endConfigure();
    // Copies preview activity from the listener's state at open time, and sets front facing only
    // when the config reports FRONT, so BACK or any other facing stores false.
    this.settings.setPreviewActive(listener.isPreviewActive());
    boolean frontFacing = session.getCameraConfig().getFacingDirection() == CameraConfig.FacingDirection.FRONT;
    this.settings.setFrontFacing(frontFacing);
  }

  @Override public void onSessionOpened() {
  }



  @Override public void onOpening() {

  }

  @Override public void onResumed() {

  }

  @Override public void onClosing() {

  }

  @Override public void onPausing() {

  }

  @Override public void onResuming() {

  }

  @Override public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize newSize,
                                             @NonNull MTCamera.PreviewSize oldSize) {

  }

  @Override public void onPreviewSizeChanged(@NonNull MTCamera.PreviewSize size) {

  }

  @Override public void onIdle() {

  }

  @Override public void onFrameUpdate() {

  }

  @Override public void onFrameData(byte[] data, int orientation, int previewFormat) {

  }

  @Override public void onCaptureStarted() {

  }

  @Override public void onError(String msg) {

  }

  @Override public void onCaptureFinished() {

  }

  @Override public void onPreviewStopped() {

  }

  @Override public boolean isFirstFrameEnabled() {
    return false;
  }

  @Override public void onCameraReleased() {

  }

  public static class Builder extends CameraInputEngine.Builder<Builder> {
    public Builder() {
    }

    @Override public ArCoreRenderManager build() {
      return new ArCoreRenderManager(this);
    }
  }

}
