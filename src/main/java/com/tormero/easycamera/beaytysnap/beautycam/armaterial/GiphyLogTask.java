/*
 * Posts a Giphy search log entry for the view model's current keyword. One of two string resources
 * is chosen by whether AppCommonUtils.isLegacyFeatureDisabled() returns true.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.library.application.BaseApplication;
import com.tormero.easycamera.beaytysnap.beautycam.R;

class GiphyLogTask extends NamedTask {

    final ArGiphyMaterialViewModel viewModel;

    GiphyLogTask(ArGiphyMaterialViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override public void execute() {
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            // Strings come from the application object, so the task does not depend on any screen
            // still being alive.
            viewModel.postSearchLog(BaseApplication.getApplication()
                .getString(R.string.ar_giphy_log_debug), viewModel.keyword);
        } else {
            viewModel.postSearchLog(BaseApplication.getApplication()
                .getString(R.string.ar_giphy_log), viewModel.keyword);
        }
    }
}
