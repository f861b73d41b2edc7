/*
 * Resumes the material chain after the human-posture model prompt. Once the gesture models are
 * valid and the prompt handed back an ArMaterial, it moves on to downloadMaterialWithPrompt.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.ArMaterial;

final class ArDownloadCallback implements MaterialDownloadHelper.OnDownloadResult {
    final Activity activity;
    final ArMaterial material;
    final int position;
    final String tag;
    final MaterialDownloadHelper.MaterialCallback callback;

    ArDownloadCallback(Activity activity, ArMaterial material, int position, String tag,
                       MaterialDownloadHelper.MaterialCallback callback) {
        this.activity = activity;
        this.material = material;
        this.position = position;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onResult(Object data, boolean isSuccess) {
        // The success flag is not read. A declined or canceled prompt still continues the chain if
        // the gesture models are already valid.
        if (!ImageSegmentExecutor.isGestureModelsValid()) {
            return;
        }
        ArMaterial arMaterial = null;
        if (data instanceof ArMaterial) {
            arMaterial = (ArMaterial) data;
        }
        if (arMaterial != null) {
            // Continues with the material this callback was built with, not the returned data.
            MaterialDownloadHelper.downloadMaterialWithPrompt(activity, material, position, tag, callback);
        }
    }
}
