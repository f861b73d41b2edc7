/*
 * Background task that writes a red dot value of 0 to the repository for one group. The group is
 * looked up by its position in the view model's groups when execute runs, using the mode of the
 * formatter it was given.
 */
package com.elrovio.camera.montage;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;

class RefreshGroupTask extends NamedTask {

    final MontageMaterialViewModel viewModel;
    final int position;
    final ArLongIdFormatter config;

    RefreshGroupTask(MontageMaterialViewModel viewModel, String name, int position, ArLongIdFormatter config) {
        super(name);
        this.viewModel = viewModel;
        this.position = position;
        this.config = config;
    }

    @Override
    public void execute() {
        viewModel.repository.updateRedDot(viewModel.groups.get(position).getName(), 0, config.getMode());
    }
}
