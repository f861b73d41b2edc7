/*
 * Handles download results for ArPurchaseDialog. A failure shows a toast. A success moves on to
 * downloadMaterial only if ArRewardManager reports this dialog type as rewarded; otherwise nothing
 * happens. Progress and cancel are ignored.
 */
package com.elrovio.camera.dialog;

import com.norsato.materialmanager.ArRewardManager;
import com.norsato.util.common.ToastUtil;
import com.niuniu.beautycam.R;

class DownloadListener implements BaseArInAppDialog.DownloadCallback {

    // dialog实例
    final ArPurchaseDialog dialog;

    DownloadListener(ArPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure() {
        // 下载失败显示失败信息
        ToastUtil.showShortTip(dialog.activity, dialog.getContext().getText(R.string.download_failed).toString());
    }

    @Override
    public void onSuccess() {
        if (ArRewardManager.getDefault().isRewarded(dialog.dialogType)) {
            dialog.downloadMaterial();
        }
    }

    /**
     * 取消请求回调
     */
    @Override
    public void onCancel() {
    }
}
