/*
 * Preloads ads from the ad SDK into five static caches, one per ad format, and keeps them fresh
 * through a repeating task loop. A task pairs a static load method with a slot id. The loop
 * started by startThread takes at most one task per second and calls its method by reflection,
 * passing the slot id and the task itself. Each load method either keeps a cached ad younger than
 * one hour or requests a new one. Its SDK callbacks then put the same task back on the queue, so
 * each task keeps cycling. The caches are public static fields, and the loop and the SDK callbacks
 * both write them.
 */
package com.dorderix.evrato.utils;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.niuniu.beautycam.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ThreadLoadAds {
    /**
     * Holds at most 10 pending tasks. Duplicate checks rely on Pair equality, and a task offered
     * while the queue is full is dropped.
     */
    public static BlockingQueue<Pair<Method, String>> taskQueue = new LinkedBlockingQueue<>(10);
    /**
     * Each cache pairs an ad with the System.currentTimeMillis value from when it was stored. An
     * entry becomes stale once its age reaches 1_000*60*60 = 3,600,000 ms.
     */
    public static Pair<TTFullScreenVideoAd, Long> fullScreenVideoCache = null;
    public static Pair<TTSplashAd, Long> splashCache = null;
    public static Pair<TTNativeExpressAd, Long> bannerCache = null;
    public static Pair<TTNativeExpressAd, Long> interactionCache = null;
    public static Pair<TTRewardVideoAd, Long> rewardCache = null;
    /**
     * Holds a reward ad between onRewardVideoAdLoad and onRewardVideoCached. The second callback
     * moves it into rewardCache and clears this field.
     */
    public static TTRewardVideoAd pendingRewardAd;

    /**
     * Attaches listeners that only log, except for render success, which tags the ad's view. In
     * this class only the banner path calls this, before render().
     */
    public static void setupExpressAd(TTNativeExpressAd ad){
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                Log.d("ThreadLoadAds", "onAdClicked: ");
            }

            @Override
            public void onAdShow(View view, int i) {
                Log.d("ThreadLoadAds", "onAdShow: ");
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                Log.e("ThreadLoadAds", "onRenderFail: " + code + ", " + message);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.d("ThreadLoadAds", "onRenderSuccess: " + width + ", " + height);
                // Compares by reference, so only the ad's own express view gets the rendered tag.
                if (view == ad.getExpressAdView()) {
                    view.setTag(R.id.evrato_tag_is_rendered,  true);
                }
            }
        });
        // The download listener is attached only when the interaction type is 4, and each of its
        // callbacks only logs.
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
                    Log.d("ThreadLoadAds", "onDownloadActive: ");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
                    Log.d("ThreadLoadAds", "onDownloadFailed: ");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    Log.d("ThreadLoadAds", "onDownloadFinished: ");
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
                    Log.d("ThreadLoadAds", "onDownloadPaused: ");
                }

                @Override
                public void onIdle() {
                    Log.d("ThreadLoadAds", "onIdle: ");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    Log.d("ThreadLoadAds", "onInstalled: ");
                }
            });
        }
    }

    public static void loadTTBannerAd(String slotId, Pair<Method, String> task){
        // Example: stored at time T, checked at T+3,600,000 gives an age of exactly one hour, so
        // the entry is stale. The banner is destroyed before its reference is dropped.
        if (bannerCache != null && System.currentTimeMillis() - bannerCache.second >= 1_000 * 60 * 60) {
            if (bannerCache.first != null) {
                bannerCache.first.destroy();
            }
            bannerCache = null;
        }
        // The load runs only when there is no fresh cache entry. Otherwise the task just goes back
        // on the queue and is checked again on a later tick.
        if (bannerCache == null) {
            //Banner广告尺寸
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(600, 70)
                    .build();
            TTAdNative ttAdNative = TTAdManagerHolder.adNative;
            ttAdNative.loadBannerExpressAd(
                    adSlot,
                    new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("ThreadLoadAds", "loadTTBannerAd->onError: " + code + ", " + message);
                            // On error the cache stays null and the task is requeued, so the next
                            // pass of the loop retries the load.
                            enqueue(task);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            // Only the first ad of the list is used; the slot asks for one ad.
                            if (list != null && list.size() > 0) {
                                TTNativeExpressAd ad = list.get(0);
                                Log.d("ThreadLoadAds", "loadTTBannerAd->onNativeExpressAdLoad: " + ad.getMediaExtraInfo().get("tag_id"));
                                setupExpressAd(ad);
                                // Rendering starts right after loading. The listener from
                                // setupExpressAd later tags the view once rendering succeeds.
                                ad.render();
                                bannerCache = new Pair<>(ad, System.currentTimeMillis());
                            } else {
                                Log.e("ThreadLoadAds", "loadTTBannerAd->onNativeExpressAdLoad: ad is empty");
                            }
                            // The task is requeued whether or not an ad arrived, so an empty
                            // result is retried like an error.
                            enqueue(task);
                        }
                    }
            );
        } else {
            enqueue(task);
        }
    }
    /**
     * Follows the banner flow with a 300x300 slot, but it neither sets up listeners nor renders
     * the ad before caching it.
     */
    public static void loadTTInteractionAd(String slotId, Pair<Method, String> task){
        if (interactionCache != null && System.currentTimeMillis() - interactionCache.second >= 1_000*60*60) {
            if (interactionCache.first != null) {
                interactionCache.first.destroy();
            }
            interactionCache = null;
        }
        if (interactionCache == null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(300, 300)
                    .build();
            TTAdNative ttAdNative = TTAdManagerHolder.adNative;
            ttAdNative.loadInteractionExpressAd(
                    adSlot,
                    new TTAdNative.NativeExpressAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("ThreadLoadAds", "loadTTInteractionAd->onError: " + code + ", " + message);
                            enqueue(task);
                        }

                        @Override
                        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                            if (list != null && list.size() > 0) {
                                TTNativeExpressAd ad = list.get(0);
                                Log.d("ThreadLoadAds", "loadTTInteractionAd->onNativeExpressAdLoad: " + ad.getMediaExtraInfo().get("tag_id"));
                                interactionCache = new Pair<>(ad, System.currentTimeMillis());
                            } else {
                                Log.e("ThreadLoadAds", "loadTTInteractionAd->onNativeExpressAdLoad: ad is empty");
                            }
                            enqueue(task);
                        }
                    }
            );
        } else {
            enqueue(task);
        }
    }

    public static void loadTTReward(String slotId, Pair<Method, String> task){
        // A stale reward entry is only dereferenced, with no destroy call.
        if (rewardCache != null && System.currentTimeMillis() - rewardCache.second >= 1_000*60*60) {
            rewardCache = null;
        }
        if (rewardCache == null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(500,500)//期望模板广告view的size
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("积分")
                    .setRewardAmount(1)
                    .setUserID("")
                    .setOrientation(1)
                    .setMediaExtra("media_extra")
                    .build();
            TTAdNative ttAdNative = TTAdManagerHolder.adNative;
            ttAdNative.loadRewardVideoAd(
                    adSlot,
                    new TTAdNative.RewardVideoAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("ThreadLoadAds", "loadTTReward->onError: " + message);
                            enqueue(task);
                        }

                        @Override
                        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                            if (ad != null) {
                                Log.d("ThreadLoadAds", "loadTTReward->onRewardVideoAdLoad: ");
                                // The task is not requeued here; that happens in
                                // onRewardVideoCached once the video is ready.
                                pendingRewardAd = ad;
                            } else {
                                Log.e("ThreadLoadAds", "loadTTReward->onRewardVideoAdLoad: is null");
                                // A null ad leaves the cache empty and requeues the task, so the
                                // load is retried.
                                enqueue(task);
                            }
                        }

                        @Override
                        public void onRewardVideoCached() {
                            Log.d("ThreadLoadAds", "loadTTReward->onRewardVideoCached: ");
                            // The reward cache is filled only here, after the video has finished
                            // caching, so its timestamp marks the cached time rather than the load
                            // time.
                            rewardCache = new Pair<>(pendingRewardAd, System.currentTimeMillis());
                            pendingRewardAd = null;
                            enqueue(task);
                        }
                    }
            );
        } else {
            enqueue(task);
        }
    }

    public static void loadTTSplashAd(String slotId, Pair<Method, String> task){
        // As with the reward cache, a stale splash entry is dropped without a destroy call.
        if (splashCache != null && System.currentTimeMillis() - splashCache.second >= 1_000*60*60) {
            splashCache = null;
        }
        if (splashCache == null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
            TTAdNative ttAdNative = TTAdManagerHolder.adNative;
            // The trailing 3000 is the load timeout passed to the SDK. When it fires, onTimeout
            // requeues the task.
            ttAdNative.loadSplashAd(
                    adSlot,
                    new TTAdNative.SplashAdListener() {
                        @Override
                        public void onError(int code, String message) {
                            Log.e("ThreadLoadAds", "loadTTSplashAd->onError: " + message);
                            enqueue(task);
                        }

                        @Override
                        //设置广告出现超时之后的回调
                        public void onTimeout() {
                            Log.e("ThreadLoadAds", "loadTTSplashAd->onTimeout: ");
                            enqueue(task);
                        }

                        @Override
                        public void onSplashAdLoad(TTSplashAd ad) {
                            if (ad != null) {
                                Log.d("ThreadLoadAds", "loadTTSplashAd->onSplashAdLoad: " + ad.getMediaExtraInfo().get("tag_id"));
                                splashCache = new Pair<>(ad, System.currentTimeMillis());
                            } else {
                                Log.e("ThreadLoadAds", "loadTTSplashAd->onSplashAdLoad: ad is null");
                            }
                            // The task is requeued for both a loaded ad and a null ad, so a null
                            // result is retried on a later tick.
                            enqueue(task);
                        }
                    },
                    3000
            );
        } else {
            enqueue(task);
        }
    }

    public static void loadTTVideoAd(String slotId, Pair<Method, String> task){
        // A stale video entry is dropped without a destroy call.
        if (fullScreenVideoCache != null && System.currentTimeMillis() - fullScreenVideoCache.second >= 1_000*60*60) {
            fullScreenVideoCache = null;
        }
        if (fullScreenVideoCache == null) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(slotId)
                    .setExpressViewAcceptedSize(500,500)//期望模板广告view的size
                    .setSupportDeepLink(true)
                    .setOrientation(1)//期望视频的播放方向
                    .build();
            TTAdNative ttAdNative = TTAdManagerHolder.adNative;
            ttAdNative.loadFullScreenVideoAd(
                    adSlot,
                    new TTAdNative.FullScreenVideoAdListener() {
                        @Override
                        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                            if (ad != null) {
                                Log.d("ThreadLoadAds", "loadTTVideoAd->onFullScreenVideoAdLoad: " + ad.getMediaExtraInfo().get("tag_id"));
                                // Unlike the reward path, the video cache is filled as soon as the
                                // ad loads. The requeue waits for onFullScreenVideoCached.
                                fullScreenVideoCache = new Pair<>(ad, System.currentTimeMillis());
                            } else {
                                Log.e("ThreadLoadAds", "loadTTVideoAd: ad is null");
                                enqueue(task);
                            }
                        }

                        @Override
                        public void onError(int code, String message) {
                            Log.e("ThreadLoadAds", "loadTTVideoAd->onError: " + message);
                            enqueue(task);
                        }

                        @Override
                        public void onFullScreenVideoCached() {
                            Log.d("ThreadLoadAds", "loadTTVideoAd->onFullScreenVideoCached: ");
                            // Requeuing here, rather than on load, keeps the task off the queue
                            // until the video has been cached.
                            enqueue(task);
                        }
                    }
            );
        } else {
            enqueue(task);
        }
    }

    /**
     * Adds a task back to the loop. The contains check stops a task from being queued twice, and
     * offer returns false without blocking when 10 tasks are already waiting.
     */
    public static void enqueue(Pair<Method, String> task) {
        if (! taskQueue.contains(task)) {
            taskQueue.offer(task);
        }
    }

    public static void startThread() {
        // The Handler is bound to the Looper of the thread that calls startThread. Every task and
        // every reschedule runs on that thread, so the load methods and their enqueue calls start
        // there too.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // poll does not wait; on an empty queue it returns null and this tick does
                    // nothing.
                    Pair<Method, String> item = taskQueue.poll();
                    if (item != null) {
                        // A null receiver means the method must be static. It gets the slot id and
                        // the task itself, which matches the load methods' (String, Pair)
                        // parameters and lets each method requeue its own task.
                        item.first.invoke(null, item.second, item);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // Reposting after each attempt, including a caught reflection failure, keeps the
                // loop running at one task per second.
                handler.postDelayed(this, 1_000);
            }
        });
    }
}
