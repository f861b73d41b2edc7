/*
 * Reacts to rewarded-video state for ArPurchaseDialog. When shown, it hides the purchase block and
 * moves on to download or use. It also decides whether the video row is visible.
 */
package com.elrovio.camera.dialog;

import android.view.View;

import com.norsato.util.LocationUtils;
import com.renvozo.library.application.BaseApplication;

/**
 * 展示状态回调
 */
class RewardedVideoListener implements BaseArInAppDialog.StateListener {
    // dialog实例
    final ArPurchaseDialog dialog;

    RewardedVideoListener(ArPurchaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShowStateChanged(boolean show) {
        if (show) {
            // 把内购区域隐藏
            dialog.binding.llIap.setVisibility(View.GONE);
            // A running download only closes the dialog. A locked material starts
            // tryDownload(true) and closes. An unlocked one goes to downloadMaterial and stays
            // open.
            if (dialog.isDownloading()) {
                dialog.dismiss();
            } else if (dialog.isLocked()) {
                dialog.tryDownload(true);
                dialog.dismiss();
            } else {
                dialog.downloadMaterial();
            }
        }
    }

    @Override
    public void setLoading(boolean start) {
        // When LocationUtils.isChina returns false, the video row is always visible. Otherwise it
        // is visible only while start is true.
        if (!LocationUtils.isChina(BaseApplication.getApplication())) {
            dialog.binding.rlRvideo.setVisibility(View.VISIBLE);
        } else {
            dialog.binding.rlRvideo.setVisibility(start ? View.VISIBLE : View.GONE);
        }
    }
}
