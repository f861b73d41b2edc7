/*
 * A named task that refreshes the AI HDR makeup models and then removes stale AR materials, both
 * using the application context held by AppStartupManager.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import app.makeup.material.MakeupMaterialManager;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.ardata.ArMaterialRequestTask;
import com.renvozo.library.util.Debug.Debug;

class ArDataPrepareTask extends NamedTask {

    final AppStartupManager viewModel;

    ArDataPrepareTask(AppStartupManager viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        // A failure in the model update skips the stale-material removal, and any Exception is
        // only printed, so none escapes execute().
        try {
            MakeupMaterialManager.updateAiHdrModels(viewModel.appContext);
            ArMaterialRequestTask.removeStaleMaterials(viewModel.appContext);
        } catch (Exception ex) {
            Debug.printStackTrace(ex);
        }
    }

}
