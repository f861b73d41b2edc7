/*
 * Follows one material's model download on the shared ImageSegmentExecutor and mirrors its events
 * onto the ArDiyMaterial. It saves the material through the owning MaterialDownloader's store and
 * forwards each state to dispatchState, unregistering itself once the download ends.
 */
package com.norsato.materialmanager.a;

import com.norsato.materialmanager.DownloadEventListener;
import com.norsato.materialmanager.ImageSegmentExecutor;
import com.elrovio.camera.ardata.ArDiyMaterial;

class MaterialDownloadListener implements DownloadEventListener {
    final MaterialDownloader owner;
    final int materialType;
    final ArDiyMaterial material;
    final boolean notifyUi;
    final int progressDivisor;

    MaterialDownloadListener(MaterialDownloader owner, int materialType, ArDiyMaterial material, boolean notifyUi, int progressDivisor) {
        this.owner = owner;
        this.materialType = materialType;
        this.material = material;
        this.notifyUi = notifyUi;
        this.progressDivisor = progressDivisor;
    }

    // Type 8 is the 3D model download.
    @Override
    public void onEventWithMessage(Object o, int code, String data) {
        // Events whose data string differs from this listener's type are ignored, so a listener
        // for type 8 handles only data "8".
        if (!data.equals("" + materialType)) return;
        switch (code) {
            case 1:
                // The 3D flags are set to downloaded only when isFace3dReady also reports true.
                // The material is saved and dispatched regardless.
                if (ImageSegmentExecutor.isFace3dReady() && materialType == 8) {
                    material.setIs3DDownloaded(1);
                    material.setIs3dDownloading(0);
                }
                owner.store.save(material);
                owner.dispatchState(material, code, notifyUi);
                ImageSegmentExecutor.getInstance().removeListener(this);
                break;
            case 2:
            case 3:
                // Failure and cancellation clear both 3D flags, so isInProgress no longer reports
                // the 3D part as running.
                if (materialType == 8) {
                    material.setIs3DDownloaded(0);
                    material.setIs3dDownloading(0);
                }
                owner.store.save(material);
                owner.dispatchState(material, code, notifyUi);
                (ImageSegmentExecutor.getInstance()).removeListener(this);
                break;
            case 4:
                // Raw progress is divided by the number of parts being downloaded, so with two
                // parts a reported 80 becomes 40 of the combined total. Progress events leave the
                // listener registered.
                if (materialType == 8)
                    material.setTdProgress(((ImageSegmentExecutor.Entity)o).getProgress() / progressDivisor);
                owner.dispatchState(material, code, notifyUi);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(Object o, int code) {

    }

    @Override
    public void onCanceled() {

    }
}
