/*
 * Sends lifecycle events to ArMaterialViewModel: ON_CREATE calls onCreate, ON_DESTROY calls
 * onDestroy, and every other event is ignored. When onlyMethodsWithuseCaseAnnotation is true,
 * nothing is called. When a MethodCallsLogger is supplied, each call runs only if approveCall
 * accepts it for that method name and call type 1.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ArMaterialViewModel_LifecycleAdapter implements GeneratedAdapter {
    final ArMaterialViewModel model;

    ArMaterialViewModel_LifecycleAdapter(ArMaterialViewModel model) {
        this.model = model;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onlyMethodsWithuseCaseAnnotation,
                            MethodCallsLogger useCaseLogger) {
        // A null logger means every matching event calls its method without any approval check.
        boolean hasLogger = useCaseLogger != null;
        if (onlyMethodsWithuseCaseAnnotation) return;

        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || useCaseLogger.approveCall("onCreate", 1)) {
                model.onCreate();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || useCaseLogger.approveCall("onDestroy", 1)) {
                model.onDestroy();
            }
            return;
        }
    }
}
