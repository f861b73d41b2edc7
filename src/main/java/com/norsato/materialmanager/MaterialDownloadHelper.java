/*
 * Walks an AR material through the model checks it needs before use, in this order: 3D face, human
 * posture, pet, then 3D face v2. The chain ends in MaterialCallback.onMaterialReady. At each
 * check, a material whose model is not ready gets a confirm prompt. Confirming shows a progress
 * dialog, registers a DownloadProgressObserver and starts the model download. The step's
 * OnDownloadResult then resumes the chain once that model is valid. The material is the prompt's
 * extra, so each result arrives with it as data; the step's tag serves as the download url and its
 * numeric code as the model type.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.renvozo.template.bean.ArMaterial;
import com.niuniu.beautycam.R;
import com.norsato.comic.widget.LoadingDialog;
import com.norsato.util.Dialogs;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Download helper utilities for material resources.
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
        if (MaterialDownloadHelper.isPetUnsupported(material)) {
            // Called for success, failure and cancel alike. The chain goes on only when the pet
            // models have become valid, whatever the flag says.
            MaterialDownloadHelper.OnDownloadResult downloadCallback = (data, isSuccess) -> {
                if (ImageSegmentExecutor.isMarkModelsValid() && data instanceof ArMaterial) {
                    loadMaterial(activity, material, position, tag, callback);
                }
            };
            MaterialDownloadHelper.showUpdateDialog(activity, material, 0x06,
                activity.getString(R.string.model_download_tips), downloadCallback,
                tag);
        } else {
            loadMaterial(activity, material, position, tag, callback);
        }
    }

    public static void loadMaterialCallback(final Activity activity,
                                            final ArMaterial material,
                                            final int position, String tag, MaterialCallback callback) {
        if (MaterialDownloadHelper.isFace3dV2Unsupported(material)) {
            MaterialDownloadHelper.OnDownloadResult downloadCallback = (data, isSuccess) -> {
                if (!ImageSegmentExecutor.isFace3dModelValid()) {
                    return;
                }
                ArMaterial arMaterial = null;
                if (data instanceof ArMaterial) {
                    arMaterial = (ArMaterial) data;
                }
                if (arMaterial != null) {
                    // Passes on the material that came back through the prompt, which is the same
                    // object given as extra.
                    callback.onMaterialReady(arMaterial, position);
                }
            };
            MaterialDownloadHelper.showUpdateDialog(activity, material, 0x08,
                activity.getString(R.string.model_download_tips), downloadCallback,
                tag);
        } else {
            callback.onMaterialReady(material, position);
        }
    }

    public static void downloadHairMaterial(Activity activity, ArMaterial material, int position,
                                            String tag, MaterialCallback callback) {
        if (MaterialDownloadHelper.isHumanPostureUnsupported(material)) {
            MaterialDownloadHelper.OnDownloadResult downloadCallback = new ArDownloadCallback(activity,
                material, position, tag, callback);
            MaterialDownloadHelper.showUpdateDialog(activity, material, 0x05,
                activity.getString(R.string.model_download_tips), downloadCallback, tag);
        } else {
            downloadMaterialWithPrompt(activity, material, position, tag, callback);
        }
    }

    public static void downloadModelMaterial(Activity activity, ArMaterial material,
                                             int position, String tag, MaterialCallback callback) {
        if (MaterialDownloadHelper.needs3dResource(material)) {
            MaterialDownloadHelper.OnDownloadResult downloadCallback = new ModelDownloadCallback(activity,
                material, position, tag, callback);
            // Uses the same model code as the 3D face v2 step.
            MaterialDownloadHelper.showUpdateDialog(activity, material, 0x08,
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
     * Has an empty default, so callers override only onMaterialReady, which receives the position
     * passed into the chain unchanged.
     */
    abstract public static class MaterialCallback {
        public void onMaterialReady(ArMaterial material, int position) {
        }
    }


    /**
     * Checks whether the material needs the 3D model while that model is not ready.
     *
     * @param material material bean.
     * @return true if the 3D model is not ready and the material uses 3D features.
     */
    public static boolean needs3dResource(ArMaterial material) {
        // If the face 3D model is ready, the answer is false. Otherwise a downloaded copy with a
        // fit-face config returns true regardless of the 3D flag. For example, getIs3D() 0 with
        // such a config gives true, and without the config the answer is true only if getIs3D() is
        // 1.
        if (material == null) return false;
        boolean modelReady = ImageSegmentExecutor.isFace3dReady();
        if (!modelReady) {
            boolean isValidDownloadDirectory = isDownloadedLocally(material);
            if (isValidDownloadDirectory) {
                return true;
            }
            boolean needs3dResource = material.getIs3D() == 1;
            return needs3dResource;
        }
        return false;

    }

    /**
     * Checks local download directory for valid resources.
     */
    private static boolean isDownloadedLocally(ArMaterial material) {
        if (material == null) return false;
        // The material number is appended directly to the string from getFileDir, with no
        // separator added here. The download flag must be 1 and the directory must exist before
        // the config file is read.
        File file = new File(ArMaterialUtils.getFileDir(BaseApplication.getApplication()) + material.getNumber());
        boolean isValidDownloadDirectory = material.getIsDownload() == 1 && file.exists();
        if (isValidDownloadDirectory) {
            return hasRtFitFaceConfig(file);
        }
        return false;
    }

    public interface OnDownloadResult {
        void onResult(Object extra, boolean success);
    }

    /**
     * Shows download progress dialog with cancellation support.
     *
     */
    static void showDownloadDialog(Activity activity, final Object extra, final OnDownloadResult onDownloadResult, String url, int modelType) {
        // Canceling this dialog drops every queued task in the executor, not only this download,
        // and reports failure with the same extra.
        LoadingDialog dialog = new LoadingDialog(activity, R.style.updateDialog);
        dialog.setCancelCallback(dialog2 -> {
            ImageSegmentExecutor.getInstance().removeAllTasks();
            if (onDownloadResult != null) {
                onDownloadResult.onResult(extra, false);
            }
        });
        dialog.setMessage(activity.getString(R.string.material_downloading));
        dialog.show();

        // The observer is registered before downloadModel starts, so status reported during the
        // call already reaches it. The url doubles as the key the observer matches progress events
        // against.
        ImageSegmentExecutor.getInstance().addListener(new DownloadProgressObserver(activity, dialog, onDownloadResult, extra, url, modelType));
        ImageSegmentExecutor.getInstance().downloadModel(modelType, url);
    }

    /**
     * Detects 3D face configuration in the material's AR configuration.
     */
    private static boolean hasRtFitFaceConfig(File file) {
        // The path is <dir>/ar/configuration.plist, and a missing file counts as no fit-face
        // config.
        File ar = new File(file.getPath() + File.separator + "ar" + File.separator + "configuration.plist");
        if (!ar.exists()) return false;
        boolean result = false;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(ar));
            String line;
            // The file is scanned as plain text, and the scan stops at the first line containing
            // any one of the three markers.
            while ((line = reader.readLine()) != null) {
                if (line.contains("RTFitFace") || line.contains("FitFaceAnimated") ||
                        line.contains("RealtimeFitFace")) {
                    result = true;
                    break;
                }
            }

        } catch (IOException e) {
            // A read error is logged and false is returned, since finding a marker would have
            // ended the loop before another read.
            Debug.c(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Debug.c(e);
                }
            }
        }
        return result;
    }

    /**
     * Checks 3D face v2 support status.
     */
    public static boolean isFace3dV2Unsupported(ArMaterial material) {
        if (material == null) return false;
        // Each is…Unsupported check is true only when the material's flag is 1 and the matching
        // model is not valid. A null material counts as supported.
        return material.getIsFace3dV2() == 1 && !ImageSegmentExecutor.isFace3dModelValid();
    }

    /**
     * Checks human posture support status.
     */
    public static boolean isHumanPostureUnsupported(ArMaterial material) {
        if (material == null) return false;
        return material.getIsHumanPosture() == 1 && !ImageSegmentExecutor.isGestureModelsValid();
    }


    /**
     * Checks pet features support status.
     */
    public static boolean isPetUnsupported(ArMaterial material) {
        if (material == null) return false;
        return material.getIsPet() == 1 && !ImageSegmentExecutor.isMarkModelsValid();
    }

    /**
     * Checks skeletal tracking support status.
     */
    public static boolean isSkeletalUnsupported(ArMaterial material) {
        if (material == null) return false;
        // Uses ImageSegmentExecutor.isFeatureEnabled as its readiness test instead of a
        // model-validity check.
        return material.getIsSkeletal() == 1 && !ImageSegmentExecutor.isFeatureEnabled();
    }

    /**
     * Shows update dialog before re-downloading resources.
     *
     */
    public static void showUpdateDialog(Activity activity, final Object extra, int action, String text, final OnDownloadResult onDownloadResult, String url) {
        // The action code travels in RetryDownloadAction's position field and becomes
        // showDownloadDialog's model type. The url travels in its tag field.
        RetryDownloadAction retryDownloadAction = new RetryDownloadAction(activity, extra, onDownloadResult, url, action);
        Dialogs.showConfirmDialog(activity, text, activity.getString(R.string.update_button), activity.getString(R.string.later), retryDownloadAction);
    }
}
