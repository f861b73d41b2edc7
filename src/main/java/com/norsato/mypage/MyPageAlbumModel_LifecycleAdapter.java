/*
 * Routes lifecycle events to MyPageAlbumModel. Only ON_RESUME maps to a method, its onResume.
 */
package com.norsato.mypage;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class MyPageAlbumModel_LifecycleAdapter implements GeneratedAdapter {
  final MyPageAlbumModel mReceiver;

  MyPageAlbumModel_LifecycleAdapter(MyPageAlbumModel receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The model has no handler for every event, so calls made for any event are ignored.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      // Without a logger the call always goes through; with one, onResume runs only if the logger
      // approves it.
      if (!hasLogger || logger.approveCall("onResume", 1)) {
        mReceiver.onResume();
      }
    }
  }
}
