/*
 * Initializes the ad SDK once with the stored appId and appName and keeps one TTAdNative created
 * right after that. init records the ids and calls doInit, which sets the initialized flag before
 * calling TTAdSdk.init, so later init calls update appId and appName without reinitializing. get
 * returns the SDK's ad manager and throws until init has run.
 */
package com.dorderix.evrato.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    public static TTAdNative adNative;
    public static boolean initialized = false;
    public static String appId;
    public static String appName;
    public static void init(Context context, String appId, String appName){
        TTAdManagerHolder.appId = appId;
        TTAdManagerHolder.appName = appName;
        doInit(context);
    }

    //广告sdk的初始化操作，只执行一次
    private static void doInit(Context context) {
        if (!initialized) {
            initialized = true;
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                    .appName(appName)
                    .titleBarTheme(1)
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .debug(MISC.debugMode) //可以通过日志排查问题
                    .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                    .supportMultiProcess(true)//是否支持多进程，true支持
                    .needClearTaskReset()
                    .build());
            // get() succeeds here because initialized was set to true above.
            adNative = get().createAdNative(context);
            Log.d("TTAdManagerHolder", new StringBuilder("CSJ Version: ").append(get().getSDKVersion()).toString());
        }
    }

    public static TTAdManager get() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
