/*
 * Forwards lifecycle events to IapFilterGoupsViewModel. Only ON_CREATE does anything: it calls
 * initFilterGroups. ON_ANY dispatches are ignored. When a MethodCallsLogger is supplied, its
 * approveCall decides whether the call runs, which stops the same method from being invoked twice
 * for one event. Without a logger the call always runs.
 */
package com.norsato.billing.activity;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class IapFilterGoupsViewModel_LifecycleAdapter implements GeneratedAdapter {
    final IapFilterGoupsViewModel viewModel;

    IapFilterGoupsViewModel_LifecycleAdapter(IapFilterGoupsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("initFilterGroups", 1)) {
                viewModel.initFilterGroups();
            }
        }
    }
}
