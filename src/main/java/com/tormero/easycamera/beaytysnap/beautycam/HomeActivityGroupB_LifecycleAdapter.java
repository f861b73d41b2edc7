/*
 * Dispatches lifecycle events to HomeActivityGroupB, one method per event, with ON_START going to
 * onRestart. When a MethodCallsLogger is passed, each method runs only if approveCall allows it,
 * which keeps a method from running twice for the same event; without a logger every matching call
 * goes through. Calls flagged isAny return at once, since the target has no ON_ANY method, and an
 * event matching none of the six checks does nothing.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class HomeActivityGroupB_LifecycleAdapter implements GeneratedAdapter {
    final HomeActivityGroupB target;

    HomeActivityGroupB_LifecycleAdapter(HomeActivityGroupB target) {
        this.target = target;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean isAny, MethodCallsLogger helper) {
        boolean hasLogger = helper != null;

        if (isAny) return;

        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || helper.approveCall("onCreate", 1)) {
                target.onCreate();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || helper.approveCall("onRestart", 1)) {
                target.onRestart();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || helper.approveCall("onResume", 1)) {
                target.onResume();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || helper.approveCall("onPause", 1)) {
                target.onPause();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || helper.approveCall("onStop", 1)) {
                target.onStop();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || helper.approveCall("onDestroy", 1)) {
                target.onDestroy();
            }
            return;
        }
    }
}
