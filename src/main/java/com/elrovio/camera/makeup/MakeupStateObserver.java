package com.elrovio.camera.makeup;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import java.util.List;

/**
 * When the makeup list (grouped by makeup type) arrives, builds the panel's adapter from it and
 * hands it to the panel.
 */
class MakeupStateObserver implements Observer<SparseArray<List<MakeupEntity>>> {
    final MakeupFragmentViewModel viewModel;

    MakeupStateObserver(MakeupFragmentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable SparseArray<List<MakeupEntity>> entities) {
        if (entities == null) {
            return;
        }
        // A new adapter for each list. It is kept on the view model too, so the panel sees the
        // same one that is posted.
        viewModel.adapter = new MakeupAdapter(entities);
        // postValue lets this run off the main thread; if several are posted before dispatch,
        // observers get only the latest.
        viewModel.getAdapterLiveData().postValue(viewModel.adapter);
    }
}
