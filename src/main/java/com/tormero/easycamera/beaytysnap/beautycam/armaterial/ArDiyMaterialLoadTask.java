/*
 * Loads the DIY materials of one category from FilterDatabase inside a named task and publishes
 * them through the view model's LiveData. The list, which may be null, goes to the materials
 * value, and the loading value is set to true. The group count is posted as 0 only when the list
 * is null or empty.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.ardata.ArDiyMaterial;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.room.database.FilterDatabase;

import java.util.List;

/**
 * 根据部位查询材质
 */

class ArDiyMaterialLoadTask extends NamedTask {

    final int categoryId;
    final ArDiyMaterialViewModel viewModel;

    ArDiyMaterialLoadTask(ArDiyMaterialViewModel viewModel, String name, int categoryId) {
        super(name);
        this.viewModel = viewModel;
        this.categoryId = categoryId;
    }

    @Override public void execute() {
        List<ArDiyMaterial> arDiyMaterialList = FilterDatabase.getInstance(viewModel.getApplication())
            .getArDiyMaterials(categoryId);
        Debug.log("devlog", "arDiyMaterialList=" + (arDiyMaterialList == null));
        // postValue hands each value to the main thread, so observers see the latest values even
        // though execute may run on another thread.
        viewModel.getMaterialsLive()
            .postValue(arDiyMaterialList);
        viewModel.getLoadingLive()
            .postValue(true);
        // A non-empty result leaves the group count untouched.
        if (arDiyMaterialList == null || arDiyMaterialList.size() == 0) {
            viewModel.getGroupCountLive()
                .postValue(0);
        }
    }
}
