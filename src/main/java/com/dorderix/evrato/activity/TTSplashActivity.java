/*
 * Displays the cached splash ad from ThreadLoadAds.splashCache inside the full-screen layout's
 * container view. onCreate sets MISC.isAdShowing and attaches an interaction listener, plus a
 * logging download listener for download-type ads. It then adds the ad's splash view to the
 * container and clears the cache. Skip and time-out both stamp MISC.lastAdTime and finish after
 * 100 ms; a missing ad or view finishes at once. finishWithResult empties the container and clears
 * isAdShowing, and the back key is ignored.
 */
package com.dorderix.evrato.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dorderix.evrato.utils.MISC;
import com.dorderix.evrato.utils.Pair;
import com.dorderix.evrato.utils.ThreadLoadAds;
import com.niuniu.beautycam.R;

/**
 * Hosts the preloaded splash ad in evrato_full_container and always finishes with RESULT_OK and
 * "gotoNextActivity".
 */
public class TTSplashActivity extends Activity {

    /**
     * Looked up in onCreate; finishWithResult empties it before finishing.
     */
    public FrameLayout container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.evrato_activity_fullscreen);
        container = findViewById(R.id.evrato_full_container);

        // Raised before the cache check. Every exit in onCreate, including the no-ad one, goes
        // through finishWithResult, which lowers it.
        MISC.isAdShowing = true;

        Pair<TTSplashAd, Long> adPair = ThreadLoadAds.splashCache;

        if (adPair != null)
        {
            final TTSplashAd ad = adPair.first;


            ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    Log.d("TTSplashActivity", "onAdClicked: ");
                }

                @Override
                public void onAdShow(View view, int type) {
                    Log.d("TTSplashActivity", "onAdShow: ");
                    // Show, skip and time-out each refresh lastAdTime; clicks do not.
                    MISC.lastAdTime = System.currentTimeMillis();
                }

                @Override
                public void onAdSkip() {
                    Log.d("TTSplashActivity", "onAdSkip: ");
                    MISC.lastAdTime = System.currentTimeMillis();
                    // Skip and time-out both finish after a 100 ms delay, while a click alone does
                    // not close the activity.
                    finishFromListener(TTSplashActivity.this, true);
                }

                @Override
                public void onAdTimeOver() {
                    Log.d("TTSplashActivity", "onAdTimeOver: ");
                    MISC.lastAdTime = System.currentTimeMillis();
                    finishFromListener(TTSplashActivity.this, true);
                }
            });

            // The download listener is attached only for download-type ads.
            if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TTSplashActivity", "onDownloadActive==totalBytes="+totalBytes+",currBytes="+currBytes+",fileName="+fileName+",appName="+appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("TTSplashActivity", "onDownloadPaused: ");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.e("TTSplashActivity", "onDownloadFailed: ");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("TTSplashActivity", "onDownloadFinished: ");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("TTSplashActivity", "onInstalled: ");
                    }
                });
            }


            View adView = ad.getSplashView();

            // The isFinishing check avoids adding the view to an activity that is already closing.
            // If any of the three checks fails, the activity finishes immediately without delay.
            if (adView != null && container != null && !this.isFinishing())
            {
                // Cleared first so that the container holds only this ad's view.
                container.removeAllViews();

                container.addView(adView);
            }
            else {
                finishWithResult(false);
            }

            // Runs on both branches above, so the cached ad is used up even when its view could
            // not be shown.
            ThreadLoadAds.splashCache = null;


        }
        else {
            // No cached ad: finish straight away.
            finishWithResult(false);
        }
    }

    /**
     * Static bridge called from the anonymous listener.
     */
    public static void finishFromListener(TTSplashActivity activity, boolean delay)
    {
        activity.finishWithResult(delay);
    }

    public final void finishWithResult(boolean delay)
    {
        Intent intent = new Intent();
        intent.putExtra("result", "gotoNextActivity");
        setResult(Activity.RESULT_OK, intent);
        // The ad view is detached before finishing, so in the delayed case the container stays
        // empty for the 100 ms wait.
        container.removeAllViews();
        // 需要时延迟100毫秒再关闭
        if (delay) {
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
        // Cleared immediately, before a delayed finish actually runs.
        MISC.isAdShowing = false;

    }

    /**
     * True while a splash ad is cached; without one, onCreate finishes immediately.
     */
    public static boolean isValid() {
        return ThreadLoadAds.splashCache != null;
    }

    /**
     * The back key does nothing, so the screen ends through skip, time-out or a failed setup.
     */
    @Override
    public void onBackPressed() {
        // 禁止使用返回键
    }

}
