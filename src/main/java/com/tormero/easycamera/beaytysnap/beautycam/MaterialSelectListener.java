/*
 * Passes each ready ArMaterial, together with its int argument, unchanged to the grid adapter's
 * onMaterialSelected when a material download reports ready.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import com.norsato.materialmanager.MaterialDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

class MaterialSelectListener extends MaterialDownloadHelper.MaterialCallback {
    final MaterialGridAdapter adapter;

    MaterialSelectListener(MaterialGridAdapter mediaAdapter) {
        this.adapter = mediaAdapter;
    }

    @Override // com.norsato.materialmanager.MaterialDownloadHelper.MaterialCallback
    public void onMaterialReady(ArMaterial arMaterial, int i) {
        this.adapter.onMaterialSelected(arMaterial, i);
    }
}
