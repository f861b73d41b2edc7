/*
 * Routes lifecycle events to ArDiyGroupViewModel: ON_CREATE calls onCreate, ON_RESUME calls
 * onResume, and any call with onAny set returns without doing anything. When a MethodCallsLogger
 * is given, each call runs only if approveCall, passed the method name and 1, grants it; without a
 * logger the call always runs.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ArDiyGroupViewModel_LifecycleAdapter implements GeneratedAdapter {

final ArDiyGroupViewModel viewModel;

  ArDiyGroupViewModel_LifecycleAdapter(ArDiyGroupViewModel header) {
  viewModel = header;
  }

  @Override
  public void callMethods(LifecycleOwner header, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger header2) {
  boolean hasLogger = header2 != null;
  if (onAny) {
    return;
  }
  if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || header2.approveCall("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
  }
  if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || header2.approveCall("onResume", 1)) {
        viewModel.onResume();
      }
      return;
  }
  }
}
