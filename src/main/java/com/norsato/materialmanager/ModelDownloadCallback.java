/*
 * Resumes the chain after the 3D face model prompt. If the face 3D model is now ready and the
 * prompt returned an ArMaterial, it continues with downloadHairMaterial for the material it was
 * built with.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.ArMaterial;

final class ModelDownloadCallback implements MaterialDownloadHelper.OnDownloadResult {
    final Activity activity;
    final ArMaterial material;
    final int position;
    final String tag;
    final MaterialDownloadHelper.MaterialCallback callback;
    ModelDownloadCallback(Activity activity, ArMaterial material, int position, String tag,
                          MaterialDownloadHelper.MaterialCallback callback) {
        this.activity = activity;
        this.material = material;
        this.position = position;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onResult(Object data, boolean isSuccess) {
        // The success flag is ignored and model readiness alone decides, so a declined prompt
        // still continues when the model is already ready.
        if (!ImageSegmentExecutor.isFace3dReady()) {
            return;
        }
        ArMaterial arMaterial = null;
        if (data instanceof ArMaterial) {
            arMaterial = (ArMaterial) data;
        }
        if (arMaterial != null) {
            MaterialDownloadHelper.downloadHairMaterial(activity, material, position, tag, callback);
        }
    }
}
