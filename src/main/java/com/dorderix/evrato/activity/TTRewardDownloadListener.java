/*
 * Download listener for rewarded ads that only logs each download state under the TTRewardClass
 * tag. It keeps no state and changes nothing.
 */
package com.dorderix.evrato.activity;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

public final class TTRewardDownloadListener implements TTAppDownloadListener {
    public void onIdle() {
        Log.d("TTRewardClass", "onIdle: ");
    }

    /**
     * Byte counts and names are received but not logged, unlike the full-screen video listener,
     * which prints them.
     */
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        Log.d("TTRewardClass", "onDownloadActive: ");
    }

    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        Log.d("TTRewardClass", "onDownloadPaused: ");
    }

    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        Log.d("TTRewardClass", "onDownloadFailed: ");
    }

    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.d("TTRewardClass", "onDownloadFinished: ");
    }

    public void onInstalled(String fileName, String appName) {
        Log.d("TTRewardClass", "onInstalled: ");
    }
}
