/*
 * Receives A/B test items and passes them, together with the view model's application, to
 * PopupManager's init.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.tormero.easycamera.beaytysnap.beautycam.popup.PopupManager;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.AbTestApi;
import com.tormero.easycamera.beaytysnap.beautycam.abtest.api.model.AbTestItem;

import java.util.List;

class MaterialListCallback implements AbTestApi.AbTestCallback {

    MaterialListCallback(HomeViewModel vm) {
        viewModel = vm;
    }

    private final HomeViewModel viewModel;

    @Override
    public void onDataLoaded(List<AbTestItem> abTestItems) {
        // The list is forwarded as received, with no null or empty check here.
        PopupManager.getInstance().init(viewModel.getApplication(),abTestItems);
    }
}
