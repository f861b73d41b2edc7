/*
 * Checks whether a subscription configuration may be used and loads images based on subscription
 * state. isConfigInvalid returns false only when the config, its annual and monthly parts, their
 * status flags and its optional time window all pass, and true for anything else.
 * loadImageWithFallback picks between a URL image and a fixed resource using SubscribeStore,
 * delegating URL loading to loadImage.
 */
package com.norsato.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import app.config.SubscribeStore;
import com.norsato.billing.bean.SubConfigInfo;
import com.renvozo.library.util.Debug.Debug;

/**
 * 订阅相关工具类
 */
public class SubscriptionUtils {
    /**
     * 日志标志
     */
    public static String LOG_TAG = "Subscription";

    /**
     * 毫秒 / 秒
     */
    private static final long MILLIS_PER_SECOND = 1000;

    /**
     * 判断配置的有效性, 数据为空, 时间不在设置区间内等, 都为无效
     *
     * @return true: 无效;
     * false: 有效;
     */
    public static boolean isConfigInvalid(SubConfigInfo subConfigInfo) {
        if (subConfigInfo == null || subConfigInfo.getConfigData() == null) {
            Debug.h(LOG_TAG, "判断配置数据有效性：配置数据为空，请检查后台配置是否正确");
            return  true;
        }

        SubConfigInfo.ConfigData mConfigData = subConfigInfo.getConfigData();

        // A status of 0 on the config or on either plan counts as switched off; any other value
        // passes.
        if (mConfigData.getStatus() == 0
                || mConfigData.getAnnually() == null
                || mConfigData.getMonthly() == null
                || mConfigData.getAnnually().getStatus() == 0
                || mConfigData.getMonthly().getStatus() == 0) {
            Debug.h(LOG_TAG, "判断配置数据有效性：配置状态关闭，或者无年/月配置数据，或年/月配置状态关闭，请检查后台配置是否正确");
            return  true;
        }

        try {
            // startedAt and endedAt are seconds as decimal strings, multiplied by 1000 before
            // comparing to now, so "60" means 60000 ms; an empty value leaves that side of the
            // window open.
            long currentTimeMillis = System.currentTimeMillis();

            String startTime = mConfigData.getStartedAt();
            // 配置生效时间大于当前时间，配置未到生效时间
            if (!TextUtils.isEmpty(startTime) && Long.parseLong(startTime) * MILLIS_PER_SECOND > currentTimeMillis) {
                Debug.h(LOG_TAG, "判断配置数据有效性：配置未到生效时间");
                return true;
            }

            String endTime = mConfigData.getEndedAt();
            // 配置失效时间小于当前时间，配置已过期
            if (!TextUtils.isEmpty(endTime) && Long.parseLong(endTime) * MILLIS_PER_SECOND < currentTimeMillis) {
                Debug.h(LOG_TAG, "判断配置数据有效性：配置已过有效时间");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Debug.h(LOG_TAG, "判断配置数据有效性：转换配置时间出现异常，请检查后台配置是否正确。异常信息：" + e.getMessage());
            return true;
        }

        return false;
    }

    /**
     * 加载图片, 订阅状态有效时按地址加载，否则加载底图
     */
    public static void loadImageWithFallback(Context context, ImageView imageView, String imgUrl, int defaultRes, int validRes) {
        if (context == null || imageView == null) {
            return;
        }

        // When subscribed or valid, imgUrl is loaded with defaultRes as its empty-URL fallback;
        // otherwise validRes is shown and imgUrl is never requested.
        if (SubscribeStore.isSubscribedOrValid(context)) {
            loadImage(context, imageView, imgUrl, defaultRes);
        } else {
            imageView.setImageResource(validRes);
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, String imgUrl, int defaultRes) {
        if (context == null || imageView == null) {
            return;
        }

        if (TextUtils.isEmpty(imgUrl)) {
            imageView.setImageResource(defaultRes);
        } else {
            ImageLoader.getInstance().loadImage(context, imageView, imgUrl, defaultRes);
        }
    }
}
