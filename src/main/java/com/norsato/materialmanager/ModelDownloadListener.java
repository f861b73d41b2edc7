/*
 * Relays ImageSegmentExecutor download events for one model key to an ArMaterialManager. It
 * records the material's download state, saves the material through the repository, dispatches the
 * event and then unregisters itself. onEvent and onCanceled do nothing.
 */
package com.norsato.materialmanager;

import com.renvozo.template.bean.ArMaterial;

/**
 * Listener for model download progress events.
 *
 */
class ModelDownloadListener implements DownloadEventListener {
    /**
     * Works like ModelDownloadStateListener, but implements DownloadEventListener directly.
     */
    final ArMaterialManager owner;
    /**
     * Compared with the entity's model key to filter START events.
     */
    final int modelType;
    final ArMaterial material;

    ModelDownloadListener(ArMaterialManager arMaterialManager, int i, ArMaterial arMaterial) {
        this.owner = arMaterialManager;
        this.modelType = i;
        this.material = arMaterial;
    }

    @Override
    public void onEvent(Object data, int event) {

    }

    @Override
    public void onEventWithMessage(Object data, int event, String message) {
        switch (event) {
            case EVENT_START:
                // Only START is filtered by model key. data is cast without a type check, so START
                // and PROGRESS payloads must be ImageSegmentExecutor.Entity.
                if (((ImageSegmentExecutor.Entity) data).getModelKey() == this.modelType) {
                    owner.setDownloadState(this.modelType, this.material, 2, 0);
                    owner.setDownloadState(this.modelType, this.material, 1, 1);
                    // Saving after both setDownloadState calls persists the values just set before
                    // the event is dispatched.
                    this.owner.repository.updateMaterial(this.material);
                    owner.dispatchDownloadState(this.material, event, message);
                    ImageSegmentExecutor.getInstance().removeListener(this);
                }

                break;
            case EVENT_SUCCESS:
            case EVENT_FAIL:
                // Success and failure are handled alike, with no key check, and both also clear
                // the ArHelpDownLoaded flag.
                owner.setDownloadState(this.modelType, this.material, 2, 0);
                owner.setDownloadState(this.modelType, this.material, 1, 0);
                this.material.setArHelpDownLoaded(false);
                this.owner.repository.updateMaterial(this.material);
                owner.dispatchDownloadState(this.material, event, message);
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            case EVENT_PROGRESS:
                int progress = ((ImageSegmentExecutor.Entity) data).getProgress();
                owner.setDownloadState(this.modelType, this.material, 3, progress);
                owner.dispatchDownloadState(this.material, event, message);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCanceled() {

    }
}
