/*
 * Runs as a named task that turns a web entity into an AR material update on the main view model's
 * LiveData. The category decides between posting a mode number directly and looking up the item id
 * through the view model's source helper. The lookup result then picks one of three LiveData
 * outputs.
 */
package com.norsato.beautymain.viewmodel;

import com.norsato.util.common.MathUtils;
import com.norsato.util.task.NamedTask;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebEntity;

/**
 * Ar特效任务
 */
class ArMaterialTask extends NamedTask {
    final BeautyMainViewModel mainViewModel;
    final WebEntity entity;

    ArMaterialTask(BeautyMainViewModel viewModel, String name, WebEntity entity) {
        super(name);
        this.mainViewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public void execute() {
        // An item string that does not parse gives -1, and that value goes to the lookup
        // unchanged.
        int materialId = MathUtils.parseIntOrMinusOne(entity.getItem());
        int mode = MathUtils.parseIntOrDefault(entity.getCategory(), 0);
        // Any nonzero category, for example "3", posts 3 and skips the material lookup.
        if (mode != 0) {
            mainViewModel.getIntLiveData().postValue(mode);
        } else {
            ArMaterial arMaterial = mainViewModel.sourceHelper.getMaterial(materialId);
            if (arMaterial == null || ArMaterialUtils.isSpecialMaterial(arMaterial)) {
                mainViewModel.getIntLiveData().postValue(0);
            } else {
                if (ArMaterialUtils.isDownloadPending(arMaterial)) {
                    mainViewModel.getArMaterialLiveData().postValue(arMaterial);
                    String hint = "AR" + arMaterial.getGroupNumber();
                } else {
                    mainViewModel.getArMaterialListLiveData().postValue(arMaterial);
                }
            }
        }
    }
}
