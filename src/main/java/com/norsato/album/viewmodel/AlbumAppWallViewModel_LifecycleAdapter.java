/*
 * Passes lifecycle events to AlbumAppWallViewModel: ON_RESUME calls adOnResume, and every other
 * event, as well as the on-any pass, does nothing.
 */
package com.norsato.album.viewmodel;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class AlbumAppWallViewModel_LifecycleAdapter implements GeneratedAdapter {
    final AlbumAppWallViewModel viewModel;

    AlbumAppWallViewModel_LifecycleAdapter(AlbumAppWallViewModel viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The view model has no ON_ANY handler, so the on-any dispatch returns at once.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // Without a logger the call always goes through; with one, approveCall decides whether
            // adOnResume runs for this event.
            if (!hasLogger || logger.approveCall("adOnResume", 1)) {
                viewModel.adOnResume();
            }
            return;
        }

    }
}
