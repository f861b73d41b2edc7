/*
 * Receives the result of a material load task and passes it to ArMaterialViewModel: errors are
 * only logged, while on success the list is stored on the view model and then handed to its
 * handleMaterials.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.armaterial.task.MaterialLoadTask;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

/**
 * 加载回调处理类，处理加载结果
 */
class ArMaterialLoadCallback implements UseCase.UseCaseCallback<MaterialLoadTask.LoadSuccessResult> {
    final ArMaterialViewModel viewModel;

    ArMaterialLoadCallback(ArMaterialViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onError(Integer error) {
        Debug.c("LoadArMaterialByGroupTask error");
    }

    @Override
    public void onSuccess(MaterialLoadTask.LoadSuccessResult response) {
        // 处理过滤逻辑
        if (viewModel.filterEnabled) {
            // With filtering on, the view model keeps the filtered list; handleMaterials always
            // gets whichever list was stored.
            viewModel.materials = viewModel.filterMaterials(response.getMaterials());
        } else {
            viewModel.materials = response.getMaterials();
        }
        // 处理加载结果
        viewModel.handleMaterials(viewModel.materials);
    }
}
