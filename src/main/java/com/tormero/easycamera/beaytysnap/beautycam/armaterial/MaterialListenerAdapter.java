/*
 * Forwards a material-ready download callback to ArMaterialAdapter.onSelected, passing on the same
 * material and position unchanged.
 */
package com.tormero.easycamera.beaytysnap.beautycam.armaterial;

import com.norsato.materialmanager.MaterialDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

class MaterialListenerAdapter extends MaterialDownloadHelper.MaterialCallback {

    final ArMaterialAdapter owner;

    MaterialListenerAdapter(ArMaterialAdapter owner) {
        this.owner = owner;
    }

    @Override public void onMaterialReady(ArMaterial data, int position) {
        owner.onSelected(data, position);
    }
}
