package com.tormero.easycamera.beaytysnap.beautycam.armaterial.group;

import com.elrovio.camera.ardata.ArDiyMaterialGroup;
import com.norsato.util.task.NamedTask;
import com.renvozo.room.database.FilterDatabase;

import java.util.List;

/**
 * Reads the DIY material groups from the database off the main thread and hands them to the view
 * model: its group list first (selectGroupAt reads it), then the groups LiveData.
 */
class ArDiyInitTask extends NamedTask {

    final ArDiyGroupViewModel viewModel;

    ArDiyInitTask(ArDiyGroupViewModel viewModel, String name) {
        super(name);
        this.viewModel = viewModel;
    }

    @Override
    public void execute() {
        List<ArDiyMaterialGroup> groups = FilterDatabase.getArDiyMaterialGroupDao(viewModel.getApplication()).queryAll();
        viewModel.groups = groups;
        viewModel.groupsLiveData().postValue(groups);
    }
}
