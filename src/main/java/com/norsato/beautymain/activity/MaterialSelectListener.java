/*
 * Applies a material to the activity as soon as the download helper reports it ready. It always
 * passes 0 and ignores positionInMaster.
 */
package com.norsato.beautymain.activity;

import com.norsato.materialmanager.MaterialDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

class MaterialSelectListener extends MaterialDownloadHelper.MaterialCallback {
    final BeautyMainActivity activity;

    MaterialSelectListener(BeautyMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMaterialReady(ArMaterial material, int positionInMaster) {
        activity.applyArMaterial(material, 0);
    }
}
