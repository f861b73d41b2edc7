/*
 * Reloads the presenter's filter groups whenever the observed Boolean changes, ignoring its value;
 * nothing happens while the presenter has no filter selector.
 */
package com.elrovio.camera;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elrovio.camera.mvp.FilterSelector;

class ModeRefreshObserver implements Observer<Boolean> {

    final CameraActivity cameraActivity;

    ModeRefreshObserver(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        FilterSelector filterSelector = cameraActivity.presenter2.getFilterSelector();
        if (filterSelector != null) {
            filterSelector.loadFilterGroups(cameraActivity);
        }
    }
}
