/*
 * Background task that loads every material code for the formatter's current mode into the view
 * model's preloadedPaths, then clears the watch flag of each code through CameraConfig2.
 */
package com.elrovio.camera.montage;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;

import app.config.CameraConfig2;

class PreloadMaterialTask extends NamedTask {

    final MontageMaterialViewModel viewModel;

    PreloadMaterialTask(MontageMaterialViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        // Only an empty list is loaded, so later runs reuse the codes from the first load.
        if (viewModel.preloadedPaths.size() == 0) {
            viewModel.preloadedPaths.addAll(viewModel.repository.loadAllCodes(ArLongIdFormatter.getInstance().getMode()));
        }
        for (String code : viewModel.preloadedPaths) {
            CameraConfig2.setWatchFlag(code, false);
        }
    }
}
