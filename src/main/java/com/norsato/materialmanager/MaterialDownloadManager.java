/*
 * Starts model downloads through the shared ImageSegmentExecutor and reports one boolean result
 * per filter. startDownload builds a cancellable loading dialog and registers a
 * MaterialDownloadTask as executor listener. It then requests model 1, model 2 or both, chosen by
 * comparing fullKey with keyPrefix plus a size constant. If the needed model is already pending,
 * it undoes the registration and reports failure at once. The task, DismissRetryListener and
 * DownloadDialogCallback all call back into startDownload to retry.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.norsato.comic.widget.LoadingDialog;
import com.renvozo.template.bean.Filter;
import com.niuniu.beautycam.R;

/**
 * 素材下载的封装类
 *
 */

public class MaterialDownloadManager {

    /**
     * Returns false on every call, so callers checking it always see the feature as off.
     */
    public static boolean isEnabled() {
        return false;
    }

    // 1.91M -- 同时下载 1 号和 2 号模型
    public static final String SIZE_1_91M = "1.91M";
    // 0.97M -- 只下载 2 号模型
    public static final String SIZE_0_97M = "0.97M";
    // 0.93M -- 只下载 1 号模型
    public static final String SIZE_0_93M = "0.93M";

    /**
     * Returns false for every filter; the filter argument is not read.
     */
    public static boolean isLocked(Filter filter) {
        return false;
    }

    /**
     * 素材大小提示入口，目前只读取文案，不弹窗
     */
    public static void showSizeHint(final Activity activity, final Filter filter, final Callback2 callback, final String materialId) {
        final String sizeHint = activity.getString(R.string.file_size);
    }

    static void startDownload(final Activity activity, final Filter filter, final Callback2 callback, final String materialId, final String fullKey, final String keyPrefix, final boolean showResult) {
        // 显示进度对话框
        LoadingDialog progressDialog = new LoadingDialog(activity, R.style.updateDialog);
        // Cancelling clears every pending task in the executor, not only this download's, and
        // counts as a failed result.
        progressDialog.setCancelCallback(dialog -> {
            // 执行取消操作，如果是正常完成，自然走不到这一步
            ImageSegmentExecutor.getInstance().removeAllTasks();
            if (callback != null) {
                // 取消动作算是失败
                callback.onResult(filter, false);
            }
        });
        progressDialog.setMessage(activity.getString(R.string.material_downloading));
        // With showResult false the dialog is created and handed to the task but never shown; the
        // task's completion check accepts a hidden dialog in exactly that case.
        if (activity != null && !activity.isFinishing() && showResult) {
            progressDialog.show();
        }

        // 构造回调的监听器
        MaterialDownloadTask task = new MaterialDownloadTask(fullKey, keyPrefix, activity, progressDialog, callback, filter, materialId, showResult);
        // Registration comes before downloadModel, so events raised as soon as a download begins
        // reach the task.
        ImageSegmentExecutor.getInstance().addListener(task);

        // 通知业务层下载
        if (fullKey.equals(keyPrefix + SIZE_0_93M)) {
            if (!ImageSegmentExecutor.getInstance().isTaskPending(1)) {
                ImageSegmentExecutor.getInstance().downloadModel(1, materialId);
            } else {
                // 此时直接走回调的代码，添加保护
                ImageSegmentExecutor.getInstance().removeListener(task);
                progressDialog.dismiss();
                if (callback != null) {
                    callback.onResult(filter, false);
                }
            }
        } else if (fullKey.equals(keyPrefix + SIZE_0_97M)) {
            if (!ImageSegmentExecutor.getInstance().isTaskPending(2)) {
                ImageSegmentExecutor.getInstance().downloadModel(2, materialId);
            } else {
                // 此时直接走回调的代码，添加保护
                ImageSegmentExecutor.getInstance().removeListener(task);
                progressDialog.dismiss();
                if (callback != null) {
                    callback.onResult(filter, false);
                }
            }
        } else if (fullKey.equals(keyPrefix + SIZE_1_91M)) {
            // Both models are requested when at least one is not pending; the failure path runs
            // only when both already are.
            if (!ImageSegmentExecutor.getInstance().isTaskPending(1)
                    || !ImageSegmentExecutor.getInstance().isTaskPending(2)) {
                ImageSegmentExecutor.getInstance().downloadModel(1, materialId);
                ImageSegmentExecutor.getInstance().downloadModel(2, materialId);
            } else {
                // 此时直接走回调的代码，添加保护
                ImageSegmentExecutor.getInstance().removeListener(task);
                progressDialog.dismiss();
                if (callback != null) {
                    callback.onResult(filter, false);
                }
            }
        }
    }

    /**
     * Receives true after every requested model has finished, and false when the download is
     * cancelled, cannot start or fails without a retry dialog.
     */
    public interface Callback2 {
        void onResult(Filter filter, boolean result);
    }

}
