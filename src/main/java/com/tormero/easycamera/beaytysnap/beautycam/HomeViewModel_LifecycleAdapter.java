/*
 * Dispatches lifecycle events to HomeViewModel's annotated methods: ON_CREATE to init, ON_RESUME
 * to onResume, ON_STOP to onStop and ON_DESTROY to onDestroy. Other events are ignored. When a
 * MethodCallsLogger is supplied, each call runs only if approveCall grants it for that method
 * name, so the same method is not run twice for one event.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class HomeViewModel_LifecycleAdapter implements GeneratedAdapter {

    final HomeViewModel viewModel;

    HomeViewModel_LifecycleAdapter(HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasCalledLogger, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // A true third argument ends dispatch before any view-model method runs, whatever the
        // event.
        if (hasCalledLogger) return;

        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("init", 1)) {
                viewModel.init();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResume", 1)) {
                viewModel.onResume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                viewModel.onStop();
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
