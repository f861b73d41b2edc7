// Stand-in for the maker's webview SDK (com.renvozo.webview.listener, not served): what a page's
// JavaScript commands ask of the app; the screens hosting a CommonWebView implement it.
package com.renvozo.webview.listener;

import android.content.Context;

import com.renvozo.webview.mtscript.RequestLogParams;
import com.renvozo.webview.mtscript.ScriptCommand;

import java.util.HashMap;

public interface MTCommandScriptListener {
    interface ResultCallback {
        void onResult(String result);
    }

    interface DownloadListener {
        void onStart();

        void onSuccess(String path);

        void onError();
    }

    void onOpenWebViewActivity(Context context, boolean newActivity, String rawUrl, String method, ScriptCommand js);

    boolean onOpenCamera(Context context, String callbackInfoStr);

    boolean onOpenAlbum(Context context, String callbackInfoStr);

    void onWebViewCloseStateChanged(Context context, boolean finish);

    void onWebViewRequest(Context context, String url, String method, int type, ResultCallback callback);

    void onWebViewUpload(Context context, String method, String urlPath, String base64Data, String dataType, ResultCallback callback);

    void onWebViewEvent(Context context, String event, HashMap<String, String> params);

    String onDoHttpGetSyncRequest(Context context, String url, HashMap<String, String> header, RequestLogParams log);

    String onDoHttpPostSyncRequest(Context context, String url, HashMap<String, String> params, HashMap<String, String> header, RequestLogParams log);

    void onDownloadFile(Context context, String url, String downloadDir, DownloadListener callback);

    void onWebViewBackStateChanged(Context context, boolean finish);
}
