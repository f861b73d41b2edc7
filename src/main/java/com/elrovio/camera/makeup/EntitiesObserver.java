package com.elrovio.camera.makeup;

import android.arch.lifecycle.MutableLiveData;
import android.util.SparseArray;

import java.util.List;

/**
 * The makeup list (grouped by makeup type): loading starts when the first observer arrives and
 * nothing is loaded or loading yet.
 */
class EntitiesObserver extends MutableLiveData<SparseArray<List<MakeupEntity>>> {
    final MakeupManager manager;

    EntitiesObserver(MakeupManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Loads at most once at a time. With a value already held or a load running, a later
        // observer just gets the current or coming value.
        if (getValue() == null && !manager.loading.get()) {
            manager.loadEntities();
        }
    }
}
