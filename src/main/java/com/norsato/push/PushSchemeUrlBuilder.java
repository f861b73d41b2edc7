package com.norsato.push;

import android.net.Uri;
import android.text.TextUtils;

import com.norsato.push.bean.ExtraBean;
import com.norsato.util.common.MathUtils;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

/**
 * 推送跳转类
 */
public class PushSchemeUrlBuilder {

    /**
     * 构建 App 的 URL Scheme
     */
    public static String buildSchemeUrl(String uri, String url, ExtraBean extraBean) {
        // uri must be non-null. A protocol push opens its extra URL only when that URL is itself a
        // norsato link, otherwise home.
        if (uri.startsWith("norsato://protocol")) {
            if (extraBean != null && WebLinkHandler.isNorsaToLink(extraBean.getUrl())) {
                return extraBean.getUrl();
            } else {
                return "norsato://home";
            }
        }

        // 【基本】 不是 norsato URI，直接回首页
        if (!WebLinkHandler.isNorsaToLink(uri)) {
            return "norsato://home";
        }

        // A routable norsato URI keeps its path and existing query, and parameters are appended to
        // it.
        Uri srcUri = Uri.parse(uri);
        Uri.Builder dstUriBuilder = srcUri.buildUpon();

        // 【自定义】 带着自定义链接
        if (uri.startsWith("norsato://picturelink") || uri.startsWith("norsato://webview")) {
            // Link pages take only the url parameter, which Uri.Builder percent-encodes; extraBean
            // is ignored on this branch.
            if (url != null) {
                dstUriBuilder.appendQueryParameter("url", url);
            }
        } else {


            // 【功能】 处理推送的功能模块
            if (extraBean != null) {
                String subPage = extraBean.getMode();
                if (!TextUtils.isEmpty(subPage)) {
                    dstUriBuilder.appendQueryParameter("mode", subPage);
                }

                String materialId = extraBean.getItem();
                // Item and theme are kept only when numeric, while mode needs only to be
                // non-empty. With mode "beauty" and item "12a", only mode is appended.
                if (!TextUtils.isEmpty(materialId) && MathUtils.isNumeric(materialId)) {
                    dstUriBuilder.appendQueryParameter("item", materialId);
                }

                String skinId = extraBean.getTheme();
                if (!TextUtils.isEmpty(skinId) && MathUtils.isNumeric(skinId)) {
                    dstUriBuilder.appendQueryParameter("theme", skinId);
                }
            }
        }


        String schemeUrl = dstUriBuilder.toString();
        return schemeUrl;
    }

    /**
     * A null PushInfo gives null. A null url is passed as "" because buildSchemeUrl calls
     * startsWith on it. Passing no extras sends protocol pushes home.
     */
    public static NotificationBarPush fromPushInfo(PushInfo pushInfo) {
        if (pushInfo == null) {
            return null;
        }
        NotificationBarPush push = new NotificationBarPush();
        push.setTaskId(pushInfo.id);
        push.setTitle(pushInfo.title);
        push.setContent(pushInfo.desc);
        push.setUri(buildSchemeUrl(pushInfo.url == null ? "" : pushInfo.url, null, null));
        return push;
    }

}
