/*
 * Applies the AR material captured at construction once the protocol download helper reports that
 * it has finished, always passing 0 as the second argument to applyArMaterial.
 */
package com.norsato.beautymain.activity;

import com.elrovio.camera.mvp.ar.ProtocolDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

class ArMaterialFinishListener implements ProtocolDownloadHelper.FinishCallback {
    final BeautyMainActivity activity;
    final ArMaterial material;

    ArMaterialFinishListener(BeautyMainActivity activity, ArMaterial material) {
        this.activity = activity;
        this.material = material;
    }

    @Override
    public void onFinish() {
        activity.applyArMaterial(material, 0);
    }
}
