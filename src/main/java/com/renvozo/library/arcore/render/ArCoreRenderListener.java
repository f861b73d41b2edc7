/*
 * Relays engine lifecycle events to an ArCoreRenderManager. When the engine thread starts or
 * stops, it stores or clears the manager's handler and pushes it on. When GL resources are created
 * or released, it flips the manager's GL flag and pushes that on. All other events are ignored.
 */
package com.renvozo.library.arcore.render;

import android.os.Handler;

import com.renvozo.library.graphics.arch.engine.EngineStateListener;
import com.renvozo.library.graphics.gl.EglCore;

class ArCoreRenderListener implements EngineStateListener{
  final ArCoreRenderManager manager;

  ArCoreRenderListener(ArCoreRenderManager manager) {
    this.manager = manager;
  }

  @Override public void onEngineStopped() {

  }

  @Override public void onEngineStarted() {

  }

  @Override public void onEngineThreadStarted(Handler thread) {
    this.manager.handler = thread;
    this.manager.disableRenderer();
  }

  @Override public void onEngineThreadStopped() {
    this.manager.handler = null;
    this.manager.disableRenderer();
  }

  @Override public void afterGlResourceRelease() {

  }

  @Override public void onGlResourceInit(EglCore statusChange) {
    this.manager.glEnabled = true;
    this.manager.notifyGlState();
  }

  @Override public void onGlResourceRelease() {
    this.manager.glEnabled = false;
    this.manager.notifyGlState();
  }
}
