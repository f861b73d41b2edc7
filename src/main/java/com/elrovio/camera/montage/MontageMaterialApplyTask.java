/*
 * Applies one chosen material as a named task. It stores the material's id and the material
 * through ArLongIdFormatter, then posts to the view model that the montage is visible and whether
 * the prompt for the material's montage gender has been entered.
 */
package com.elrovio.camera.montage;

import com.norsato.util.task.NamedTask;
import com.elrovio.camera.montage.bean.ArLongIdFormatter;
import com.renvozo.template.bean.ArMaterial;

class MontageMaterialApplyTask extends NamedTask {

    final MontageDressUpViewModel viewModel;
    final ArMaterial material;

    MontageMaterialApplyTask(MontageDressUpViewModel viewModel, String name, ArMaterial material) {
        super(name);
        this.viewModel = viewModel;
        this.material = material;
    }

    @Override
    public void execute() {
        ArLongIdFormatter.saveId(material.getId());
        ArLongIdFormatter.setArMaterial(material);
        // postValue can be called from any thread; observers receive the value later on the main
        // thread, and only the latest posted value if several arrive first.
        viewModel.visibleLive.postValue(true);
        viewModel.templateLive.postValue(MontageConfig.isPromptEntered(MontageConfig.getMontageGender(material.getId())));
    }
}
