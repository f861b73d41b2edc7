/*
 * Abstract AndroidViewModel that is also a LifecycleObserver, so the base activity and fragments
 * can register it with their lifecycle.
 */
package com.tormero.easycamera.beaytysnap.beautycam.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LifecycleObserver;
import android.support.annotation.NonNull;

public abstract class BaseVm extends AndroidViewModel implements LifecycleObserver {

    public BaseVm(@NonNull Application application) {
        super(application);
    }

}
