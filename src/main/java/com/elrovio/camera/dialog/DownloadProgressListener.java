/*
 * Mirrors download progress and results onto ArUnlockDialog, writing directly to its download and
 * use view fields.
 */
package com.elrovio.camera.dialog;

import android.view.View;

import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

/**
 * 下载回调接口
 */
class DownloadProgressListener implements BaseArInAppDialog.DownloadCallback {

    // dialog实例
    final ArUnlockDialog dialog;

    DownloadProgressListener(ArUnlockDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * @param progress 下载过程的进度
     */
    @Override
    public void onProgress(int progress) {
        // Progress is applied only while the progress row is showing, so updates that arrive while
        // it is hidden change nothing.
        if (dialog.downloadingContainer.getVisibility() == View.VISIBLE) {
            dialog.downloadingProgress.setProgress(progress);
        }
    }

    /**
     * 下载失败回调
     */
    @Override
    public void onFailure() {

        // 切换回原来的状态
        dialog.downloadingContainer.setVisibility(View.GONE);
        // A failure returns to the use area with the download-now label, so the use button can
        // start another attempt.
        dialog.useContainer.setVisibility(View.VISIBLE);

        // 显示“立即下载”按钮
        dialog.useText.setText(dialog.getContext().getText(R.string.download_now));

        // 下载失败显示失败信息
        ToastUtil.showShortTip(dialog.activity, dialog.getContext().getText(R.string.download_failed).toString());
    }

    /**
     * 下载完成
     */
    @Override
    public void onSuccess() {
        // 隐藏下载进度
        dialog.downloadingContainer.setVisibility(View.GONE);
        // A success shows use-now and hides the close button, the same end state as the unlocked
        // branch of onDownloadFinished.
        dialog.useContainer.setVisibility(View.VISIBLE);

        // 立即使用
        dialog.useText.setText(dialog.getContext().getText(R.string.use_now));
        dialog.closeButton.setVisibility(View.GONE);
    }

    /**
     * 取消下载
     */
    @Override
    public void onCancel() {
    }
}
