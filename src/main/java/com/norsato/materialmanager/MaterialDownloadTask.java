/*
 * Listens to ImageSegmentExecutor events for one startDownload call and turns them into dialog
 * updates and a callback result. Completion events are collected so the 1.91M case, which waits
 * for two models, reports success only after the second one. Progress for that case is spread over
 * two halves of the bar. On error it offers a RetryDialog, when results are to be shown, whose
 * buttons restart the download from the fields stored here. The listener removes itself on the
 * final completion, on removal and on error.
 */
package com.norsato.materialmanager;

import android.app.Activity;

import com.norsato.comic.widget.LoadingDialog;
import com.norsato.comic.widget.RetryDialog;
import com.renvozo.template.bean.Filter;
import com.niuniu.beautycam.R;

import java.util.ArrayList;
import java.util.List;

final class MaterialDownloadTask implements DownloadEventListener {

    /**
     * Holds the entity of each completion event; only its size is read, to tell whether one or
     * both models of the combined download are done.
     */
    private List<Object> results;

    final String fullKey;
    final String keyPrefix;
    final Activity activity;
    final LoadingDialog progressDialog;
    final MaterialDownloadManager.Callback2 callback;
    final Filter filter;
    final String materialId;
    final boolean showResult;

    MaterialDownloadTask(
            String fullKey,
            String keyPrefix,
            Activity activity,
            LoadingDialog progressDialog,
            MaterialDownloadManager.Callback2 callback,
            Filter filter,
            String materialId,
            boolean showResult) {
        this.fullKey = fullKey;
        this.keyPrefix = keyPrefix;
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.callback = callback;
        this.filter = filter;
        this.materialId = materialId;
        this.showResult = showResult;

        results = new ArrayList<>();
    }

    @Override
    public void onEventWithMessage(Object entity, int state, String groupNum) {
        switch (state) {
            // 下载完成
            case 1:
                if (fullKey.equals(keyPrefix + MaterialDownloadManager.SIZE_1_91M)) {
                    results.add(entity);
                    // For the combined download the first completion only records its entity and
                    // keeps the listener; the second ends the task.
                    if (results.size() >= 2) {
                        // 资源都下载完了，需要取消加载 dialog
                        if (!activity.isFinishing() && (progressDialog.isShowing() || !showResult)) {
                            progressDialog.dismiss();
                            if (callback != null) {
                                callback.onResult(filter, true);
                            }
                        }
                        // 移除监听器
                        ImageSegmentExecutor.getInstance().removeListener(this);
                    }
                } else {
                    if (!activity.isFinishing() && (progressDialog.isShowing() || !showResult)) {
                        progressDialog.dismiss();
                        if (callback != null) {
                            callback.onResult(filter, true);
                        }
                    }
                    // 移除监听器
                    ImageSegmentExecutor.getInstance().removeListener(this);
                }
                break;

            // 下载进度
            case 4:
                // Progress is applied only for events whose groupNum equals this task's
                // materialId.
                if (materialId.equals(groupNum)) {
                    if (fullKey.equals(keyPrefix + MaterialDownloadManager.SIZE_1_91M)) {
                        int progress = ((ImageSegmentExecutor.Entity) entity).getProgress();
                        // Example: while no model has finished, 60 percent shows as 30; after the
                        // first finishes, 60 shows as 80, so the bar runs from 0 to 100 across
                        // both models.
                        if (results.size() == 0) {
                            progress = progress / 2;
                        } else {
                            progress = progress / 2 + 50;
                        }
                        progressDialog.setProgress(progress);

                    } else {
                        progressDialog.setProgress(((ImageSegmentExecutor.Entity) entity).getProgress());
                    }
                }
                break;
            // 任务移除
            case 3:
                // 移除监听器
                ImageSegmentExecutor.getInstance().removeListener(this);
                // A removed task ends without calling back, so the caller gets no result for it.
                break;
            // 下载出错
            case 2:
                // 移除监听器
                ImageSegmentExecutor.getInstance().removeListener(this);
                // 取消加载 dialog
                if (!activity.isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // With showResult the caller gets no result yet; it comes later through the retry
                // dialog's buttons. Without it, failure is reported at once.
                if (showResult) {
                    RetryDialog dialog = new RetryDialog(activity, R.style.updateDialog);
                    dialog.setListener(new DownloadDialogCallback(this, dialog));
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                } else if (!activity.isFinishing() && callback != null) {
                    callback.onResult(filter, false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only onEventWithMessage drives the task; plain events and cancel notifications are ignored.
     */
    @Override
    public void onEvent(Object data, int state) {
        //nothing
    }

    @Override
    public void onCanceled() {
        //nothing
    }
}
