/*
 * Observes MakeupManager's entity map just once. On the first non-null value it stores the result
 * of filterByType with argument 2 as the view model's categories and builds the tabs from the
 * unfiltered map. It then unregisters itself, so later changes to the map are ignored.
 */
package com.norsato.beautymain.fragment.makeup;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.elrovio.camera.makeup.MakeupEntity;
import com.elrovio.camera.makeup.MakeupManager;
import com.elrovio.camera.makeup.MakeupUtils;

import java.util.List;

class CategoryObserver implements Observer<SparseArray<List<MakeupEntity>>> {
    final BeautyMakeupViewModel viewModel;

    CategoryObserver(BeautyMakeupViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(@Nullable SparseArray<List<MakeupEntity>> entities) {
        if (entities == null) return;
        // Set before applyCategories, because that method calls loadCategory, which reads
        // categories.
        viewModel.categories = MakeupUtils.filterByType(entities, 2);
        viewModel.applyCategories(entities);
        MakeupManager.getInstance().getEntitiesLive().removeObserver(this);
    }
}
