/*
 * Carries one state change of a modular package decompression to a CommonWebView and its listener.
 * run dispatches on command: 1003 reports decompression as running, and 1004 lets the view
 * complete the success case with flag and then reports it stopped. 1005 reports it stopped after a
 * failure, and other values do nothing.
 */
package com.renvozo.webview.core;

import com.renvozo.webview.utils.LogUtil;

/**
 * 包含了解压事件回调
 */

class ModularUncompressRunnable implements Runnable {

    final CommonWebView view;
    final int command;
    /**
     * Read only by the success case, where it is handed to handleUncompressSuccess.
     */
    final boolean flag;

    ModularUncompressRunnable(CommonWebView view, int command, boolean flag) {
        this.view = view;
        this.command = command;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (command) {
            // 解压中
            case 1003:
                LogUtil.i("CommonWebView", "MODULAR_UNCOMPRESS_ZIPPING");
                // The listener is optional, so each case checks it for null.
                if (view.modularUncompressListener != null) {
                    view.modularUncompressListener.onUncompressStateChanged(view.getContext(), true);
                }
                break;
            // 解压成功
            case 1004:
                LogUtil.d("CommonWebView", "MODULAR_UNCOMPRESS_SUCCESS");
                // The view's success handling runs before the listener hears that decompression
                // stopped.
                view.handleUncompressSuccess(flag);
                if (view.modularUncompressListener != null) {
                    view.modularUncompressListener.onUncompressStateChanged(view.getContext(), false);
                }
                break;
            // 解压失败
            case 1005:
                LogUtil.e("CommonWebView", "MODULAR_UNCOMPRESS_FAILED");
                if (view.modularUncompressListener != null) {
                    view.modularUncompressListener.onUncompressStateChanged(view.getContext(), false);
                }
                break;
            default:
                break;
        }
    }
}
