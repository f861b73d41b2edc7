/*
 * An observer bound to a StartUpAdvertActivity whose onChanged ignores every value, so observing
 * with it changes nothing on screen.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.arch.lifecycle.Observer;

public final class AdvertActivityObserver implements Observer {
    private final StartUpAdvertActivity activity;

    public AdvertActivityObserver(final StartUpAdvertActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
    }
}
