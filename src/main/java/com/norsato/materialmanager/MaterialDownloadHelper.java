package com.norsato.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;

/**
 * Steps run in a fixed order: downloadModelMaterial, downloadHairMaterial,
 * downloadMaterialWithPrompt, loadMaterial, loadMaterialCallback, then onMaterialReady. Each step
 * either shows an update dialog whose result continues the chain, or goes straight on when nothing
 * is needed.
 */
public class MaterialDownloadHelper {
    /** Runs the whole chain, starting with downloadModelMaterial. */
    public static void download(Activity activity, ArMaterial material, int position, String tag, MaterialCallback callback) {
        downloadModelMaterial(activity, material, position, tag, callback);
    }

    public static void downloadMaterialWithPrompt(final Activity activity, final ArMaterial material,
                                                  int position, String tag, MaterialCallback callback) {
        if (MaterialDownloadHelper2.isPetUnsupported(material)) {
            MaterialDownloadHelper2.OnDownloadResult downloadCallback = (data, isSuccess) -> {
                if (ImageSegmentExecutor.isMarkModelsValid() && data instanceof ArMaterial) {
                    loadMaterial(activity, material, position, tag, callback);
                }
            };
            // The int code passed to showUpdateDialog differs per step. 0x08 is used both here in
            // loadMaterialCallback and in downloadModelMaterial.
            MaterialDownloadHelper2.showUpdateDialog(activity, material, 0x06,
                activity.getString(R.string.model_download_tips), downloadCallback,
                tag);
        } else {
            loadMaterial(activity, material, position, tag, callback);
        }
    }

    public static void loadMaterialCallback(final Activity activity,
                                            final ArMaterial material,
                                            final int position, String tag, MaterialCallback callback) {
        // callback is invoked without a null check on both branches, so it must not be null.
        if (MaterialDownloadHelper2.isFace3dV2Unsupported(material)) {
            MaterialDownloadHelper2.OnDownloadResult downloadCallback = (data, isSuccess) -> {
                if (!ImageSegmentExecutor.isFace3dModelValid()) {
                    return;
                }
                ArMaterial arMaterial = null;
                if (data instanceof ArMaterial) {
                    arMaterial = (ArMaterial) data;
                }
                if (arMaterial != null) {
                    // After a download, callback gets the ArMaterial from the result. The direct
                    // branch passes the original material instead.
                    callback.onMaterialReady(arMaterial, position);
                }
            };
            MaterialDownloadHelper2.showUpdateDialog(activity, material, 0x08,
                activity.getString(R.string.model_download_tips), downloadCallback,
                tag);
        } else {
            callback.onMaterialReady(material, position);
        }
    }

    public static void downloadHairMaterial(Activity activity, ArMaterial material, int position,
                                            String tag, MaterialCallback callback) {
        if (MaterialDownloadHelper2.isHumanPostureUnsupported(material)) {
            MaterialDownloadHelper2.OnDownloadResult downloadCallback = new ArDownloadCallback(activity,
                material, position, tag, callback);
            MaterialDownloadHelper2.showUpdateDialog(activity, material, 0x05,
                activity.getString(R.string.model_download_tips), downloadCallback, tag);
        } else {
            downloadMaterialWithPrompt(activity, material, position, tag, callback);
        }
    }

    public static void downloadModelMaterial(Activity activity, ArMaterial material,
                                             int position, String tag, MaterialCallback callback) {
        if (MaterialDownloadHelper2.needs3dResource(material)) {
            MaterialDownloadHelper2.OnDownloadResult downloadCallback = new ModelDownloadCallback(activity,
                material, position, tag, callback);
            MaterialDownloadHelper2.showUpdateDialog(activity, material, 0x08,
                activity.getString(R.string.model_download_tips), downloadCallback, tag);
        } else {
            MaterialDownloadHelper.downloadHairMaterial(activity, material, position, tag, callback);
        }
    }

    public static void loadMaterial(Activity activity, ArMaterial material,
                                    int position, String tag, MaterialCallback callback) {
        MaterialDownloadHelper.loadMaterialCallback(activity, material, position, tag, callback);
    }

    /**
     * Abstract with a no-op default, so subclasses override only what they use.
     */
    abstract public static class MaterialCallback {
        public void onMaterialReady(ArMaterial material, int position) {
        }
    }
}
