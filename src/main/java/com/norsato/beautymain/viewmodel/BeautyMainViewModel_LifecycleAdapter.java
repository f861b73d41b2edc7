package com.norsato.beautymain.viewmodel;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * @ClassName BeautyMainViewModel_LifecycleAdapter
 */
public class BeautyMainViewModel_LifecycleAdapter implements GeneratedAdapter {

    /**
     * The view model whose lifecycle handler is dispatched to.
     */
    final BeautyMainViewModel viewModel;

    BeautyMainViewModel_LifecycleAdapter(BeautyMainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Calls {@link BeautyMainViewModel#onCreate()} on {@link Lifecycle.Event#ON_CREATE}.
     * <p>
     * If a {@link MethodCallsLogger} is given, the method is called only if
     * {@link MethodCallsLogger#approveCall(String, int)} returns {@code true}.
     *
     * @param owner      Source of {@link Lifecycle} events.
     * @param event      Lifecycle event.
     * @param onAny      if true, nothing is called.
     * @param anyMethod2 Optional {@link MethodCallsLogger}. Might be {@code null}.
     */
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger anyMethod2) {
        // No handler is registered for ON_ANY, so those dispatches return at once. For ON_CREATE,
        // a supplied logger decides whether onCreate runs, and without a logger it always runs.
        boolean hasLogs = anyMethod2 != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogs || anyMethod2.approveCall("onCreate", 1)) {
                viewModel.onCreate();
            }
            return;
        }
    }
}
