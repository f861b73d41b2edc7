/*
 * Connects a CommonWebView to the app: UrlInterceptor maps links the page loads to navigator
 * calls, and JsBridge answers the page's script commands for sharing, album, HTTP, downloads,
 * loading and camera. Both inner classes write the presenter's shared share state (mode, title,
 * text, URL, package) and the last parsed WebEntity, and DownloadShareImageTask reads those fields
 * when saveShareImage runs, so a share command has to come before saving. The current host lives
 * in a static field shared by every instance. Ad-click reports depend on the source name given to
 * the four-argument constructor.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.norsato.mypage.MyPageAlbumActivity;
import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.GoFunctionUtils;
import com.norsato.util.PermissionHelper;
import com.norsato.util.RequestSigner;
import com.norsato.util.TaskExecutor;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.grace.http.BaseHttpRequest;
import com.renvozo.grace.http.BaseHttpResponse;
import com.renvozo.webview.a.WebPageEventListener;
import com.renvozo.webview.a.AppCommandBridge;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.PageHttpCallback;
import com.renvozo.webview.mtscript.ToolbarStyle;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.AppPrefs;
import app.config.SubscribeStore;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class WebPresenter implements WebContract.ShareImageView {

    public static final int MODE_IMAGE = 1;

    public static final int MODE_SHARE = 2;

    private int entryId;
    private String sourceName;
    private static String currentHost;

    private static final String LOG_TAG = WebPresenter.class.getSimpleName();

    /**
     * 0 means no share command has run yet; the share commands set MODE_SHARE or MODE_IMAGE.
     */
    int shareMode = 0;
    String shareTitle;
    String shareText;
    /**
     * Set by the share commands; either an http(s) URL or a local file path, which
     * DownloadShareImageTask tells apart.
     */
    String url;
    String packageName;

    Activity activity;

    /**
     * Replaced on every link routed through UrlInterceptor.b, even links that open no page.
     */
    WebEntity entity;

    WebContract.WebNavigator callback;

    public WebPresenter(Activity activity, WebContract.WebNavigator webNavigator, int entryId, String sourceName) {
        this.activity = activity;
        this.callback = webNavigator;
        this.entryId = entryId;
        this.sourceName = sourceName;
    }

    /**
     * Leaves entryId at 0 and sourceName null, so reportAdClick logs nothing for presenters built
     * this way.
     */
    public WebPresenter(Activity activity, WebContract.WebNavigator webNavigator) {
        this.callback = webNavigator;
        this.activity = activity;
    }

    public class UrlInterceptor implements WebPageEventListener {

        private int type = 0;

        public UrlInterceptor(int type) {
            this.type = type;
        }

        /**
         * Every URI arriving here goes to the navigator and is reported as handled.
         */
        @Override
        public boolean a(CommonWebView webView, Uri uri) {
            callback.onUriIntercepted(uri);
            return true;
        }


        @Override
        public boolean b(CommonWebView webView, Uri uri) {
            String uriString = uri.toString();
            // Parsed before branching so the openPage calls below receive the entity of this same
            // link.
            entity = WebEntity.generateWebEntity(uri);
            String facebook_app_url;
            if (uriString.startsWith("mtcommand://getUpOriginVersion")) {
                new VersionScript(activity, webView, uri).execute();
            } else if(uriString.startsWith("norsato://getLanguage")){
                new LanguageScript(activity, webView, uri).execute();
            } else if (uriString.startsWith("norsato://getClientSign")) {
                new ChannelScript(activity, webView, uri).execute();
            } else if (uriString.startsWith("market://")) {
                if (type == 0) {
                    reportAdClick();
                }
                callback.openUri(uri);
            } else if (uriString.contains("onelink")) {
                callback.openUri(uri);
            } else if (uriString.startsWith("norsato://zipai")) {
                callback.showProgress();
                if (type == 0) {
                    reportAdClick();
                }
                callback.openPage(1, uri, entity);
            } else if(uriString.startsWith("norsato://movie")){
                callback.showProgress();
                callback.openPage(10, uri, entity);
            }else if (uriString.startsWith("norsato://meiyan")) {
                callback.showProgress();
                if (type == 0) {
                    reportAdClick();
                }
                callback.openPage(2, uri, entity);

            } else if (uriString.startsWith("norsato://video")) {
                callback.showProgress();
                if (type == 0) {
                    reportAdClick();
                }
                callback.openPage(3, uri, entity);

            } else if (uriString.startsWith("norsato://magic")) {
                callback.showProgress();
                if (type == 0) {
                    reportAdClick();
                }
                callback.openPage(4, uri, entity);

            } else if (uriString.startsWith("norsato://filterCenter")) {
                callback.showProgress();
                if (type == 0) {
                    reportAdClick();
                }
                callback.openPage(9, uri, entity);
            } else if (uriString.startsWith("norsato://feedback")) {
                callback.showProgress();
                if (type == 0) {
                    reportAdClick();
                }
                callback.openPage(5, uri, entity);
            } else if (uriString.startsWith("http://www.instagram.com/") || uriString.startsWith("https://www.instagram.com/")) {
                if (type == 0) {
                    reportAdClick();
                }
                String targetSite = "";
                if (AppCommonUtils.isPackageInstalled(activity, "com.instagram.android")) {
                    if (uriString.startsWith("http://www.instagram.com/")) {
                        targetSite = uriString.replace("http://www.instagram.com/", "");
                    } else if (uriString.startsWith("https://www.instagram.com/")) {
                        targetSite = uriString.replace("https://www.instagram.com/", "");
                    }
                    Uri appUri = Uri.parse("https://instagram.com/_u/" + targetSite);
                    callback.shareToApp("com.instagram.android", appUri, uriString);
                } else {
                    callback.openExternalUrl(uriString);
                }
            } else if (uriString.startsWith("http://twitter.com/") || uriString.startsWith("https://twitter.com/")) {
                if (type == 0) {
                    reportAdClick();
                }
                String targetSite = "";
                if (AppCommonUtils.isPackageInstalled(activity, "com.twitter.android")) {
                    if (uriString.startsWith("http://twitter.com/")) {
                        targetSite = uriString.replace("http://twitter.com/", "");
                    } else if (uriString.startsWith("https://twitter.com/")) {
                        targetSite = uriString.replace("https://twitter.com/", "");
                    }
                    Uri appUri = Uri.parse("twitter://user?screen_name=" + targetSite);
                    callback.shareToApp("com.twitter.android", appUri, uriString);
                } else {
                    callback.openExternalUrl(uriString);
                }
            } else if (uriString.startsWith("http://www.facebook.com/") || uriString.startsWith("https://www.facebook.com/")) {
                if (type == 0) {
                    reportAdClick();
                }
                String targetSite = "";
                if (AppCommonUtils.isPackageInstalled(activity, "com.facebook.katana")) {
                    if (uriString.startsWith("http://www.facebook.com/")) {
                        targetSite = uriString.replace("http://www.facebook.com/", "");
                    } else if (uriString.startsWith("https://www.facebook.com/")) {
                        targetSite = uriString.replace("https://www.facebook.com/", "");
                    }
                    facebook_app_url = resolveAppUrl(targetSite);
                    Uri appUri = Uri.parse(facebook_app_url);
                    callback.shareToApp("com.facebook.katana", appUri, uriString);
                } else {
                    callback.openExternalUrl(uriString);
                }
            } else if (uriString.contains("mzxj://")) {
                if (type == 0) {
                    reportAdClick();
                }
                callback.openPage(6, uri, entity);
            } else if (uriString.startsWith("norsato://datoutiemuban")) {
                MtAnalyticsAgent.logEvent("pikalayoutenter");
                callback.openPage(7, uri, entity);
            } else if (uriString.startsWith("norsato://datoutie")) {
                callback.openPage(8, uri, entity);
            }
            // for activity jump
            else if (uriString.startsWith("intent://")) {
                if (type == 0) {
                    callback.openIntentUri(uri);
                }
            } else if (uriString.startsWith("norsato://businessSaleOffActivity")) {
                callback.openPage(14, uri, entity);
            } else if (uriString.startsWith("norsato://thirdview")) {
                callback.openPage(15, uri, entity);
            } else if (uriString.startsWith("norsato://subscribe")) {
                callback.showProgress();
                callback.openPage(16, uri, entity);
            }
            else {
                boolean result = WebLinkHandler.openUri(activity, uri);
                if (result) {
                    callback.onPageFinished();
                }
                return result;
            }
            return true;
        }

        @Override
        public boolean a(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {

            return false;
        }

        @Override
        public boolean a(CommonWebView view) {
            return false;
        }
    }

    /**
     * Compares the page name case-insensitively to a fixed set and returns the matching string
     * resource; for example "norsatojapan" gives facebook_app_japan_url, and any unknown name,
     * including an empty one, gives facebook_app_attention_url.
     */
    private String resolveAppUrl(String targetSite) {
        String facebook_app_url;
        if (targetSite.equalsIgnoreCase("NorsaToSouthKorea")) {
            facebook_app_url = activity.getString(R.string.facebook_app_keroea_url);
        } else if (targetSite.equalsIgnoreCase("NorsaToJapan")) {
            facebook_app_url = activity.getString(R.string.facebook_app_japan_url);
        } else if (targetSite.equalsIgnoreCase("NorsaToIndonesia")) {
            facebook_app_url = activity.getString(R.string.facebook_app_indonesia_url);
        } else if (targetSite.equalsIgnoreCase("NorsaToThailand")) {
            facebook_app_url = activity.getString(R.string.facebook_app_thailand_url);
        } else if (targetSite.equalsIgnoreCase("NorsaToPhilippines")) {
            facebook_app_url = activity.getString(R.string.facebook_app_philippines_url);
        } else if (targetSite.equalsIgnoreCase("NorsaToMeIndia")) {
            facebook_app_url = activity.getString(R.string.facebook_app_meIndia_url);
        } else if (targetSite.equalsIgnoreCase("NorsaToAppVietnam")) {
            facebook_app_url = activity.getString(R.string.facebook_app_vietnam_url);
        } else {
            facebook_app_url = activity.getString(R.string.facebook_app_attention_url);
        }
        return facebook_app_url;
    }

    /**
     * Script-command handlers called by the web view; several of them change the presenter's share
     * state and the static host.
     */
    public class JsBridge implements AppCommandBridge {

        @Override
        public void a(Context context, String shareChannel, String shareTitle, String shareText, String sharePlatform, AppCommandBridge.b_2 commandCallback) {
            WebPresenter.this.shareTitle = shareTitle;
            WebPresenter.this.shareText = shareText;
            WebPresenter.this.packageName = sharePlatform;
            WebPresenter.this.url = shareChannel;
            callback.shareWithoutApp(null, shareTitle, null, shareChannel);
            shareMode = MODE_SHARE;
        }

        @Override
        public boolean b(Context context, String from) {
            if (!SubscribeStore.isSubscriptionValid()) {
                context.getString(R.string.ad_slot_album);
                context.getString(R.string.ad_slot_save_via_selfie);
            }

            Intent intent = new Intent(context, MyPageAlbumActivity.class);
            intent.putExtra("EXTRA_FROM_HOME", true);
            intent.putExtra("EXTRA_FROM", 4);
            if (TextUtils.isEmpty(from) || !from.contains("IDPhoto")) {
                context.startActivity(intent);
            } else {
                AppPrefs.setCachedFlagNa(true);
                if (context instanceof WebActivity) {
                    ((WebActivity) context).startActivityForResult(intent, 825);
                } else {
                    context.startActivity(intent);
                }
            }
            MtAnalyticsAgent.logEvent("home_clk_beautify");
            return true;
        }

        /**
         * Reuses the share handler with the thumbnail as channel, so afterwards url is the
         * thumbnail, shareTitle and packageName are null, and shareText holds shareUrl. The mode
         * is then changed from MODE_SHARE to MODE_IMAGE.
         */
        @Override
        public void a(Context context, String shareUrl, String shareThumbnail, int type, AppCommandBridge.b_2 commandCallback) {
            url = shareThumbnail;
            a(context, shareThumbnail, null, shareUrl, null, commandCallback);
            shareMode = MODE_IMAGE;
        }

        @Override
        public void a(Context context, String url, HashMap<String, String> headers) {
            MtAnalyticsAgent.logEventWithParams(url, headers);
        }

        @Override
        public void a(Context context, boolean show, String url, String title, ToolbarStyle toolbarStyle) {
            callback.openExternalUrl(url);
        }

        @Override
        public String a(Context context, String url, HashMap<String, String> parameter, HashMap<String, String> headers, PageHttpCallback requestCallback) {

            String responseString = null;
            try {
                BaseHttpRequest request = new BaseHttpRequest("POST", url, headers, RequestSigner.signParams(url, parameter));
                BaseHttpResponse response = BaseHttpClient.c().a(request);
                if (response != null && response.a() == 200) {
                    responseString = response.e();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        public String a(Context context, String url, HashMap<String, String> headers, PageHttpCallback requestCallback) {

            String responseString = null;
            try {
                BaseHttpRequest request = new BaseHttpRequest("GET", url, headers);
                BaseHttpResponse response = BaseHttpClient.c().a(request);
                if (response != null && response.a() == 200) {
                    responseString = response.e();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        public void a(Context context, String url, String path, AppCommandBridge.a_2 downloadCallback) {
            BaseHttpRequest request = new BaseHttpRequest();
            File file = new File(path);
            if (!file.exists()) {
                File parentFile = file.getParentFile();
                parentFile.mkdirs();
            }
            request.a(url);
            BaseHttpClient.c().a(request, new DownloadFileCallback(this, path, downloadCallback));
        }

        @Override
        public void b(Context context, boolean visible) {
        }

        @Override
        public void a(Context context, boolean visible) {
            callback.setLoadingVisible(visible);
        }

        @Override
        public boolean a(Context context, String actionConfigJson) {
            String host = StoragePaths.getPicturesDir();
            WebPresenter.setCurrentHost(host);
            if (!TextUtils.isEmpty(actionConfigJson)) {
                WebEntity entity = new WebEntity();
                JSONObject object;
                try {
                    object = new JSONObject(actionConfigJson);
                    // The key checks search the raw text, so "mode" or "item" found only inside a
                    // value makes getString or getInt throw, which takes the no-entity path.
                    if (actionConfigJson.contains("mode")) {
                        entity.setMode(object.getString("mode"));
                    }
                    if (actionConfigJson.contains("item")) {
                        entity.setItem(object.getInt("item") + "");
                    }
                    entity.setHost("zipai");
                    GoFunctionUtils.openCameraCapture(activity, getCurrentHost2(), entity);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // falls back to opening the camera without a preset entity
            GoFunctionUtils.openCameraCapture(activity, getCurrentHost2(), null);
            return true;
        }
    }

    @Override
    public String getCurrentHost() {
        return WebPresenter.currentHost;
    }

    static String setCurrentHost(String host) {
        // Returns the value just assigned.
        return WebPresenter.currentHost = host;
    }

    static String getCurrentHost2() {
        return WebPresenter.currentHost;
    }

    /**
     * The empty check also guards the switch, which would throw a NullPointerException on a null
     * string. "home_ad4" and "share_ad" log entryId under the same event and key, "out_push"
     * reports a webview jump, and any other source logs nothing.
     */
    public void reportAdClick() {
        if (!TextUtils.isEmpty(sourceName)) {
            switch (sourceName) {
                case "home_ad4": {
                    MtAnalyticsAgent.logEventKeyValue("ad_popularize", "广告ID点击量", String.valueOf(entryId));
                    break;
                }

                case "out_push": {
                    reportWebviewTrans();
                    break;
                }

                case "share_ad": {
                    MtAnalyticsAgent.logEventKeyValue("ad_popularize", "广告ID点击量", String.valueOf(entryId));
                    break;
                }

                default:
                    break;
            }

        }
    }

    /**
     * Shared with DownloadFileCallback so both log under this class's simple name.
     */
    static String getTag() {
        return LOG_TAG;
    }

    @Override
    public void saveShareImage(String shareChannel) {
        int ret = PermissionHelper.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (ret != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
        } else {
            downloadShareImage(shareChannel);
        }
    }

    /**
     * The task reads the presenter's share fields when it runs, not when it is queued, so a share
     * command that arrives in between changes what gets shared.
     */
    private void downloadShareImage(String shareChannel) {
        DownloadShareImageTask task = new DownloadShareImageTask(this, "DownloadShareImageTask", shareChannel);
        TaskExecutor.executeSlow(task);
    }

    /**
     * Sends entryId under the same key to both analytics agents, Firebase first.
     */
    private void reportWebviewTrans() {
        Bundle fireHomeEvent = new Bundle();
        fireHomeEvent.putString("机外push webview跳转", String.valueOf(entryId));
        FirebaseAnalyticsAgent.logEventWithParams(activity, "webviewtrans", fireHomeEvent);

        MtAnalyticsAgent.logEventKeyValue("webviewtrans", "机外push webview跳转", String.valueOf(entryId));
    }


}
