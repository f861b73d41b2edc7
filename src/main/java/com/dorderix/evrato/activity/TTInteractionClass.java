/*
 * Shows the cached interaction express ad from ThreadLoadAds.interactionCache over the given
 * activity. show sets MISC.isAdShowing, attaches listeners, asks the ad to render and clears the
 * cache; the ad is displayed only from onRenderSuccess. Render failure, dismissal and an empty
 * cache all go through releaseAndReturn. That method destroys the ad, sends StartActivity on to
 * its next screen and clears isAdShowing. Failure and dismissal also stamp MISC.lastAdTime.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dorderix.evrato.utils.MISC;
import com.dorderix.evrato.utils.ThreadLoadAds;

public class TTInteractionClass {
    public static void show(final Activity activity) {
        if (ThreadLoadAds.interactionCache != null) {
            // 标记广告正在显示中
            MISC.isAdShowing = true;
            // Declared final so the anonymous listener can still reach the ad after the cache
            // field is nulled.
            final TTNativeExpressAd ad = ThreadLoadAds.interactionCache.first;



            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                //广告被点击
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d("TTInteractionClass", "onAdClicked: ");
                }
                //广告展示
                @Override
                public void onAdShow(View view, int type) {
                    Log.d("TTInteractionClass", "onAdShow: ");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A failed render never reaches showInteractionExpressAd. The ad is released
                    // here and the start flow continues as if it had been dismissed.
                    Log.e("TTInteractionClass", "onRenderFail: " + code + ", " + msg);
                    // 失败后直接进入下一步
                    releaseAndReturn(ad, activity);
                    MISC.lastAdTime = System.currentTimeMillis();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // 渲染成功后弹出广告
                    Log.d("TTInteractionClass", "onRenderSuccess: " + width + ", " + height);
                    // Display waits for this callback, so nothing appears unless render() below
                    // succeeds.
                    ad.showInteractionExpressAd(activity);
                }
                //广告关闭
                @Override
                public void onAdDismiss() {
                    Log.d("TTInteractionClass", "onAdDismiss: ");
                    // Dismissal uses the same teardown as render failure; lastAdTime is set after
                    // the ad is destroyed.
                    releaseAndReturn(ad, activity);
                    MISC.lastAdTime = System.currentTimeMillis();
                }
            });

            // The download listener is attached only for download-type ads, and it only logs.
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                ad.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {
                        Log.d("TTInteractionClass", "onIdle: ");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TTInteractionClass", "onDownloadActive: ");
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TTInteractionClass", "onDownloadPaused: ");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TTInteractionClass", "onDownloadFailed: ");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("TTInteractionClass", "onDownloadFinished: ");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("TTInteractionClass", "onInstalled: ");
                    }
                });
            }

            // The cache is cleared right after render() returns, whichever render callback
            // follows. The listener keeps its own reference to the ad.
            ad.render();


            // 清空已使用的广告引用
            ThreadLoadAds.interactionCache = null;
        }
        else {
            // No cached ad means there is nothing to destroy, but the start flow still moves on.
            releaseAndReturn(null, activity);
        }
    }

    /**
     * Shared exit for every outcome. The exact class-name match means only StartActivity itself,
     * not a subclass, is cast and advanced. Any other host only has isAdShowing cleared.
     */
    public static void releaseAndReturn(TTNativeExpressAd ad, Activity activity)
    {
        if (ad != null) {
            ad.destroy();
        }

        if (activity != null && activity.getClass().getName().equals("com.dorderix.evrato.activity.StartActivity")) {

            ((StartActivity) activity).openNextActivity();
        }
        // Runs on every call, including when both arguments are null.
        MISC.isAdShowing = false;
    }
}
