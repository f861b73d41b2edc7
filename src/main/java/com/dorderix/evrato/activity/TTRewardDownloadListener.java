package com.dorderix.evrato.activity;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download listener for reward ads. Every callback only logs, so download progress never changes
 * navigation or isAdShowing.
 */
public final class TTRewardDownloadListener implements TTAppDownloadListener {
    public void onIdle() {
        Log.d("TTRewardClass", "onIdle: ");
    }

    public void onDownloadActive(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        Log.d("TTRewardClass", "onDownloadActive: ");
    }

    public void onDownloadPaused(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        Log.d("TTRewardClass", "onDownloadPaused: ");
    }

    public void onDownloadFailed(long paramLong1, long paramLong2, String paramString1, String paramString2) {
        Log.d("TTRewardClass", "onDownloadFailed: ");
    }

    public void onDownloadFinished(long paramLong, String paramString1, String paramString2) {
        Log.d("TTRewardClass", "onDownloadFinished: ");
    }

    public void onInstalled(String paramString1, String paramString2) {
        Log.d("TTRewardClass", "onInstalled: ");
    }
}
