/*
 * Activity that plays the preloaded full-screen video ad held in
 * ThreadLoadAds.fullScreenVideoCache and then finishes with RESULT_OK and a result extra of
 * gotoNextActivity. onCreate sets MISC.isAdShowing, attaches the interaction and download
 * listeners, starts the ad and clears the cache, so each cached ad is used once. With no cached
 * ad, it finishes at once. Closing the ad stamps MISC.lastAdTime and finishes after a 100 ms
 * delay. finishWithResult clears isAdShowing, and the back key is swallowed.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dorderix.evrato.utils.MISC;
import com.dorderix.evrato.utils.Pair;
import com.dorderix.evrato.utils.ThreadLoadAds;
import com.niuniu.beautycam.R;

public class TTFullVideoActivity extends Activity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evrato_activity_fullscreen);

        // Set before the cache check, so it is true even on the no-ad path; finishWithResult
        // resets it in both cases.
        MISC.isAdShowing = true;



        // Read once into a local because the static field is cleared after the show call below.
        Pair<TTFullScreenVideoAd, Long> adPair = ThreadLoadAds.fullScreenVideoCache;

        if (adPair != null)
        {
            TTFullScreenVideoAd ad = adPair.first;

            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    // 广告展示
                    Log.d("TTFullVideoActivity", "onAdShow: ");
                    // Show, completion, skip and close all refresh lastAdTime, so it ends up
                    // holding the time of the last of these events.
                    MISC.lastAdTime = System.currentTimeMillis();
                }

                @Override
                public void onAdVideoBarClick() {
                    // 广告中的素材被点击
                    Log.d("TTFullVideoActivity", "onAdVideoBarClick: ");
                }

                @Override
                public void onAdClose() {
                    // 广告关闭
                    Log.d("TTFullVideoActivity", "onAdClose: ");
                    MISC.lastAdTime = System.currentTimeMillis();
                    // delay is true here, so finish is posted 100 ms later.
                    finishFromListener(TTFullVideoActivity.this, true);
                }

                @Override
                public void onVideoComplete() {
                    // 广告的视频播放完成
                    Log.d("TTFullVideoActivity", "onVideoComplete: ");
                    MISC.lastAdTime = System.currentTimeMillis();
                }

                @Override
                public void onSkippedVideo() {
                    // 跳过广告的视频内容
                    Log.d("TTFullVideoActivity", "onSkippedVideo: ");
                    MISC.lastAdTime = System.currentTimeMillis();
                }
            });


            // Download events are only logged; they have no effect on when the activity finishes.
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("TTFullVideoActivity", "onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("TTFullVideoActivity", "onDownloadPaused===totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("TTFullVideoActivity", "onDownloadFailed==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("TTFullVideoActivity", "onDownloadFinished==totalBytes="+totalBytes+",fileName="+fileName+",appName="+appName);
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("TTFullVideoActivity", "onInstalled==,fileName="+fileName+",appName="+appName);
                }
            });

            // Both listeners are set before this call, so they are in place when playback starts.
            ad.showFullScreenVideoAd(TTFullVideoActivity.this);

            // Cleared after use, so isValid reports false until the cache is filled again.
            ThreadLoadAds.fullScreenVideoCache = null;


        }
        else {
            // No cached ad: finish immediately, with no delay, so the caller moves on.
            finishWithResult(false);
        }
    }

    /**
     * Static helper called from the anonymous listener; it forwards to finishWithResult on the
     * given activity.
     */
    public static void finishFromListener(TTFullVideoActivity activity, boolean delay)
    {

        activity.finishWithResult(delay);

    }

    /**
     * The result is the same whether the ad played or not. The launching activity receives it in
     * onActivityResult.
     */
    public final void finishWithResult(boolean delay)
    {

        Intent intent = new Intent();
        intent.putExtra("result", "gotoNextActivity");
        setResult(Activity.RESULT_OK, intent);
        // 需要时延迟100毫秒再关闭
        if (delay)
        {
            // setResult has already run, so the result is in place when the delayed finish fires.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);
        }
        else {
            finish();
        }
        // Cleared at once rather than when the delayed finish runs, so for up to 100 ms the flag
        // is false while the activity is still visible.
        MISC.isAdShowing = false;

    }

    /**
     * True while a full-screen ad is cached; without one, onCreate finishes immediately.
     */
    public static boolean isValid() {
        return ThreadLoadAds.fullScreenVideoCache != null;
    }

    /**
     * Empty override, so the back key does nothing while this activity is in front.
     */
    @Override
    public void onBackPressed() {
        // 禁止使用返回键
    }
}
