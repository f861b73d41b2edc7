/*
 * Hands each material that MaterialDownloadHelper reports ready to the owning dialog's
 * applyMaterial, so the dialog applies it as soon as loading ends.
 */
package com.elrovio.camera.dialog;

import com.norsato.materialmanager.MaterialDownloadHelper;
import com.renvozo.template.bean.ArMaterial;

class MaterialSelectAdapter extends MaterialDownloadHelper.MaterialCallback {
    final BaseArInAppDialog dialog;

    MaterialSelectAdapter(BaseArInAppDialog baseArInAppDialog) {
        this.dialog = baseArInAppDialog;
    }

    @Override
    public void onMaterialReady(ArMaterial material, int arMode) {
        this.dialog.applyMaterial(material);
    }
}
