package com.norsato.util;

import android.net.Uri;
import android.text.TextUtils;

public class DeepLinkUtil {
    public static final String TYPE_FILTER = "filter"; //滤镜

    public static final String TYPE_RELIGHT = "Relight"; //重光照

    public static final String TYPE_ENHANCE = "enhance";

    public static final String TYPE_NATIVE = "native";

    public static final String TYPE_INTERSTITIAL = "interstitial"; //插屏广告

    public static final String TYPE_APPWALL = "appwall"; //应用墙
    public static final String TYPE_APPWALL_ADXMI = "appwall_adxmi"; //应用墙
    public static final String TYPE_APPWALL_MOBPOWER = "appwall_mobpower"; //应用墙



    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_TWITTER = "twitter";
    public static final String SHARE_INSTAGRAM = "instagram";
    public static final String KEY_PLATFORM = "platform";
    public static final String KEY_TEXT = "text";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_LINK = "link";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_ITEM = "item";
    public static final String KEY_MODE = "mode";
    public static final String KEY_HTML = "html";


    /**
     * 应用首页
     */
    public static final String URL_HOME = "norsato://home";
    /**
     * 自拍界面
     */
    public static final String URL_ZIPAI = "norsato://zipai";
    /**
     * 分享deepLink
     */
    public static final String COMMAND_SHARE_PAGE_INFO = "mtcommand://sharePageInfo";
    /**
     * 美颜界面
     */
    public static final String URL_MEIYAN = "norsato://meiyan";

    /**
     * 视频界面
     */
    public static final String URL_VIDEO = "norsato://video";


    /**
     * 魔法相机
     */
    public static final String URL_MAGIC = "norsato://magic";
    /**
     * 反馈界面
     */
    public static final String URL_FEEDBACK = "norsato://feedback";
    public static final String URL_MZXJ = "mzxj://";
    public static final String URL_DATOUTIE="norsato://datoutie";

    //广告页面
    public static final String URL_ADVERT="norsato://advert";
    //搭头贴模板
    public static final String URL_DATOUTIEMUBAN="norsato://datoutiemuban";
    //滤镜中心
    public static final String URL_FILTER_CENTER="norsato://filterCenter";

    //电影编辑器
    public static final String URL_MOVIE="norsato://movie";



    public static final String KEY_EDIT = "edit";

    /**
     * Parses the link after normalizeUrl and returns the decoded query value, or null when the
     * parameter is absent; a null url throws from replaceAll before parsing.
     */
    public static String getUrlParameter(String url, String paramName) {
        Uri uri = Uri.parse(normalizeUrl(url));
        return uri.getQueryParameter(paramName);
    }

    //把 # 替换掉，避免 Uri 将 # 之后的内容当作 fragment
    private static String normalizeUrl(String url) {
        url = url.replaceAll("#","@_@");
        return url;
    }

    /**
     * Returns false for null or empty input, otherwise true when the link begins with one of nine
     * page prefixes, checked in order until the first match.
     */
    public static boolean isSupportedScheme(final String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            return false;
        }

        if (deepLink.startsWith(URL_HOME)) {
            return true;
        } else if (deepLink.startsWith(URL_MEIYAN)) {
            return true;
        } else if(deepLink.startsWith(URL_ZIPAI)){
            return true;
        } else if(deepLink.startsWith(URL_MAGIC)){
            return true;
        } else if(deepLink.startsWith(URL_FEEDBACK)){
            return true;
       }else if(deepLink.startsWith(URL_DATOUTIE)){
            return true;
        }else if(deepLink.startsWith(URL_MOVIE)){
            return true;
        }else if(deepLink.startsWith("norsato://webview")){
            return true;
        }
        else if(deepLink.startsWith(DeepLinkUtil.URL_VIDEO)){
            return true;
        }

        return false;
    }
}
