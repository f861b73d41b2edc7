/*
 * Loads the AR materials for one type from the default ArMaterialManager and reports them through
 * the use case callback. A non-null list goes to onSuccess, while a null list or any exception
 * becomes onError with lastError.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial.task;

import com.norsato.materialmanager.ArMaterialManager;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;

import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import java.util.List;

public class MaterialLoadTask extends UseCase<MaterialLoadTask.LoadRequest, MaterialLoadTask.LoadSuccessResult> {
    @Override
    protected void executeUseCase(LoadRequest request) {
        try {
            ArMaterialManager arMaterialManager = ArMaterialManager.getDefaultInstance();
            List<ArMaterial> arMaterials;
            // Groups 5 and 6 are served by dedicated lists instead of the per-group lookup
            if (request.getType() == 5) {
                arMaterials = arMaterialManager.getSortedMaterials();
            } else if (request.getType() == 6) {
                arMaterials = arMaterialManager.getMaterialsWithHeader();
            } else {
                arMaterials = arMaterialManager.getMaterials(request.getType());
            }
            // An empty but non-null list still counts as success.
            if (arMaterials != null) {
                getCallback().onSuccess(new LoadSuccessResult(arMaterials));
            } else {
                getCallback().onError(lastError);
            }
        } catch (Exception e) {
            // Callers receive lastError rather than this exception.
            Debug.c(e);
            getCallback().onError(lastError);
        }
    }

    public static final class LoadSuccessResult implements ResponseValue {
        private List<ArMaterial> materials;

        public LoadSuccessResult(List<ArMaterial> materials) {
            this.materials = materials;
        }

        public List<ArMaterial> getMaterials() {
            return materials;
        }
    }

    /**
     * Holds the type value the task switches on; 5 and 6 select the special lists, and any other
     * value is passed to getMaterials.
     */
    public static final class LoadRequest implements RequestValues {
        private int type;

        public LoadRequest(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
