/*
 * Performs the same relay as ModelDownloadListener, but as a named ArMaterialManager.NamedHolder.
 * It records the download state, saves the material and dispatches the event, and unregisters
 * after a matching START or any success or failure. It differs by guarding START with an
 * instanceof check and by leaving the ArHelpDownLoaded flag unchanged.
 */
package com.norsato.materialmanager;

import com.renvozo.template.bean.ArMaterial;

/**
 * Download callback for AI model resources.
 *
 */
class ModelDownloadStateListener extends ArMaterialManager.NamedHolder {
    final ArMaterialManager owner;
    final int modelType;
    final ArMaterial material;

    ModelDownloadStateListener(ArMaterialManager arMaterialManager, String listenerName, int modelKey, ArMaterial arMaterial) {
        // NamedHolder is an inner class of ArMaterialManager, so its constructor must be invoked
        // through an enclosing instance.
        arMaterialManager.super(listenerName);
        this.owner = arMaterialManager;
        this.modelType = modelKey;
        this.material = arMaterial;
    }

    @Override
    public void onEvent(Object data, int event) {

    }

    @Override
    public void onEventWithMessage(Object data, int event, String message) {
        switch (event) {
            case DownloadEventListener.EVENT_START:
                // Non-Entity payloads are skipped for START, but PROGRESS still casts without
                // checking.
                if (data instanceof ImageSegmentExecutor.Entity) {
                    int entityType = ((ImageSegmentExecutor.Entity) data).getModelKey();
                    if (entityType == modelType) {
                        owner.setDownloadState(modelType, material, 2, 0);
                        owner.setDownloadState(modelType, material, 1, 1);
                        owner.repository.updateMaterial(material);
                        if (modelType == 8 && ImageSegmentExecutor.isFace3dModelValid()) {
                            ImageSegmentExecutor.getInstance();
                        }
                        owner.dispatchDownloadState(material, event, message);
                        ImageSegmentExecutor.getInstance().removeListener(this);
                    }
                }
                break;
            case DownloadEventListener.EVENT_SUCCESS:
            case DownloadEventListener.EVENT_FAIL:
                // There is no key check here: any success or failure event updates this material
                // and removes the listener.
                owner.setDownloadState(modelType, material, 2, 0);
                owner.setDownloadState(modelType, material, 1, 0);
                owner.repository.updateMaterial(material);
                owner.dispatchDownloadState(material, event, message);
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            case DownloadEventListener.EVENT_PROGRESS:
                {
                    // The entity's progress value is passed straight through as the last argument.
                    int progress = ((ImageSegmentExecutor.Entity) data).getProgress();
                    owner.setDownloadState(modelType, material, 3, progress);
                    owner.dispatchDownloadState(material, event, message);
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onCanceled() {

    }
}
