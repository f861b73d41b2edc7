/*
 * Gives a BaseActivity its own Lifecycle. The constructor creates a LifecycleRegistry bound to
 * this owner, and getLifecycle returns that same registry every time, so all observers see one
 * shared state.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;

class ActivityLifecycleOwner implements LifecycleOwner {
    final BaseActivity activity;
    LifecycleRegistry lifecycleRegistry;

    ActivityLifecycleOwner(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.lifecycleRegistry = new LifecycleRegistry(this);
    }

    @Override // android.arch.lifecycle.LifecycleOwner
    @NonNull
    public Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }
}
