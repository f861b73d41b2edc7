/*
 * Listener for a rewarded video ad. It logs each event and runs the caller's completion Runnable
 * when reward verification is reported. On close, it hands the host activity to
 * TTRewardClass.returnToStart.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class TTRewardAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final Activity activity;
    /**
     * Run on every onRewardVerify call, even when valid is false; it may be null.
     */
    public final Runnable completion;

    public TTRewardAdListener(Activity hostActivity, Runnable runnable) {
        this.activity = hostActivity;
        this.completion = runnable;
    }

    public void onAdShow() {
        Log.d("TTRewardClass", "onAdShow: ");
    }

    public void onAdVideoBarClick() {
        Log.d("TTRewardClass", "onAdVideoBarClick: ");
    }

    public void onAdClose() {
        Log.d("TTRewardClass", "onAdClose: ");
        // Closing advances StartActivity and clears isAdShowing, whether or not a reward was
        // verified.
        TTRewardClass.returnToStart(this.activity);
    }

    public void onVideoComplete() {
        Log.d("TTRewardClass", "onVideoComplete: ");
    }

    public void onVideoError() {
        Log.d("TTRewardClass", "onVideoError: ");
    }

    public void onRewardVerify(boolean valid, int count, String name, int tofu, String errorMessage) {
        Log.d("TTRewardClass", "onRewardVerify: valid: " + valid + " count: " + count + " name: " + name);

        if (this.completion != null) {
            this.completion.run();
        }
    }

    public void onSkippedVideo() {
        Log.d("TTRewardClass", "onSkippedVideo: ");
    }
}
