/*
 * Saves one montage material through the shared MontageDataRepository instance when this named
 * task runs, with the group name as the task name; the view holder is stored with it, but execute
 * does not read it.
 */
package com.elrovio.camera.montage;

import com.norsato.util.task.NamedTask;

/**
 * Async task to apply a material.
 */
class ApplyMaterialTask extends NamedTask {

    final MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder;
    final MontageMaterial material;

    ApplyMaterialTask(MontageMaterialPageFragment.MaterialAdapter.MaterialViewHolder holder, String groupName, MontageMaterial material) {
        super(groupName);
        this.holder = holder;
        this.material = material;
    }

    @Override
    public void execute() {
        MontageDataRepository.getInstance().saveMaterial(material);
    }
}
