/*
 * Passes lifecycle events to SubscribeViewModel, acting only on ON_CREATE by calling its onCreate.
 * Calls made for the ON_ANY pass return at once. When a logger is given, onCreate runs only if
 * approveCall allows it, which keeps it from running twice for one event.
 */
package com.norsato.billing.activity;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class SubscribeViewModel_LifecycleAdapter implements GeneratedAdapter {
    final SubscribeViewModel viewModel;

    SubscribeViewModel_LifecycleAdapter(SubscribeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger lifecycleLogger) {
        boolean hasLogger = lifecycleLogger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || lifecycleLogger.approveCall("onCreate", 1)) {
                this.viewModel.onCreate();
            }
        }
    }
}
