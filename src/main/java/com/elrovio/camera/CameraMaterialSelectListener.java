/*
 * Receives an AR material from the download helper once it is ready and hands it to
 * CameraActivity. The material is selected only when checkArLocation accepts it, but
 * onArMaterialLoaded is called either way.
 */
package com.elrovio.camera;

import com.norsato.materialmanager.MaterialDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

class CameraMaterialSelectListener extends MaterialDownloadHelper.MaterialCallback {
    final CameraActivity activity;

    CameraMaterialSelectListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public void onMaterialReady(ArMaterial arMaterial, int arEdit) {
        if (activity.checkArLocation(arMaterial, arEdit)) {
            activity.selectArMaterial(arMaterial, arEdit);
        }
        activity.onArMaterialLoaded(arMaterial);
    }
}
