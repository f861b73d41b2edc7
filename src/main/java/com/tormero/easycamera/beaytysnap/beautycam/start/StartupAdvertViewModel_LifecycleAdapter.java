/*
 * Forwards ON_RESUME and ON_DESTROY lifecycle events to the matching StartupAdvertViewModel
 * methods and ignores every other event.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class StartupAdvertViewModel_LifecycleAdapter implements GeneratedAdapter {
  final StartupAdvertViewModel viewModel;

  StartupAdvertViewModel_LifecycleAdapter(StartupAdvertViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean hasCallLogger, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // When hasCallLogger is true, it returns before any dispatch, so nothing is called in that
    // pass.
    if (hasCallLogger) return;
    if (event == Lifecycle.Event.ON_RESUME) {
      // With a logger present, the method runs only if approveCall returns true for its name;
      // without a logger it is called directly.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        viewModel.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        viewModel.onDestroy();
      }
      return;
    }
  }
}
