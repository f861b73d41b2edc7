/*
 * Moves ArUnlockDialog out of purchase mode when the base class reports show as true, choosing
 * between the progress row and the use button. When show is false, nothing changes.
 */
package com.elrovio.camera.dialog;

import android.view.View;

import com.niuniu.beautycam.R;

class DownloadUseStateListener implements BaseArInAppDialog.StateListener {
    // dialog实例
    final ArUnlockDialog dialog;

    DownloadUseStateListener(ArUnlockDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 当展示状态变化时处理相关逻辑
     *
     * @param show 是否展示
     */
    @Override
    public void onShowStateChanged(boolean show) {
        if (show) {
            // 把内购区域隐藏
            dialog.iapContainer.setVisibility(View.GONE);

            // A running download keeps the progress row. Otherwise a locked material shows
            // download-now, and an unlocked one shows use-now with the close button hidden.
            if (dialog.isDownloading()) {
                dialog.downloadingContainer.setVisibility(View.VISIBLE);
                dialog.useContainer.setVisibility(View.GONE);
            } else {
                dialog.downloadingContainer.setVisibility(View.GONE);
                dialog.useContainer.setVisibility(View.VISIBLE);
                if (dialog.isLocked()) {
                    dialog.useText.setText(dialog.getContext().getText(R.string.download_now));
                } else {
                    dialog.useText.setText(dialog.getContext().getText(R.string.use_now));
                    dialog.closeButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setLoading(boolean start) {
        // The rewarded-video container is visible only while start is true.
        dialog.rewardedVideoContainer.setVisibility(start ? View.VISIBLE : View.GONE);
    }
}
