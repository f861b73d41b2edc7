package com.renvozo.webview.core;

import android.content.Context;

import com.renvozo.webview.a.AppCommandBridge;
import com.renvozo.webview.listener.MTCommandScriptListener;
import com.renvozo.webview.mtscript.RequestLogParams;
import com.renvozo.webview.mtscript.ScriptCommand;

import java.util.HashMap;

/**
 * Hands a page's commands to the app's bridge given in the SDK's short form (AppCommandBridge): open a page, camera, album,
 * close, events, synchronous requests and downloads. Requests and uploads with a result callback have no
 * counterpart in the app's bridge and are not answered.
 */
final class AppCommandScriptListener implements MTCommandScriptListener {
    private final AppCommandBridge bridge;

    AppCommandScriptListener(AppCommandBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onOpenWebViewActivity(Context context, boolean newActivity, String rawUrl, String method, ScriptCommand js) {
        bridge.a(context, newActivity, rawUrl, null, null);
    }

    @Override
    public boolean onOpenCamera(Context context, String callbackInfoStr) {
        return bridge.a(context, callbackInfoStr);
    }

    @Override
    public boolean onOpenAlbum(Context context, String callbackInfoStr) {
        return bridge.b(context, callbackInfoStr);
    }

    @Override
    public void onWebViewCloseStateChanged(Context context, boolean finish) {
        bridge.b(context, finish);
    }

    @Override
    public void onWebViewRequest(Context context, String url, String method, int type, ResultCallback callback) {
    }

    @Override
    public void onWebViewUpload(Context context, String method, String urlPath, String base64Data, String dataType, ResultCallback callback) {
    }

    @Override
    public void onWebViewEvent(Context context, String event, HashMap<String, String> params) {
        bridge.a(context, event, params);
    }

    @Override
    public String onDoHttpGetSyncRequest(Context context, String url, HashMap<String, String> header, RequestLogParams log) {
        return bridge.a(context, url, header, null);
    }

    @Override
    public String onDoHttpPostSyncRequest(Context context, String url, HashMap<String, String> params, HashMap<String, String> header, RequestLogParams log) {
        return bridge.a(context, url, params, header, null);
    }

    @Override
    public void onDownloadFile(Context context, String url, String downloadDir, final DownloadListener callback) {
        final String path = downloadDir;
        callback.onStart();
        bridge.a(context, url, path, new AppCommandBridge.a_2() {
            @Override
            public void onSuccess() {
                callback.onSuccess(path);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    @Override
    public void onWebViewBackStateChanged(Context context, boolean finish) {
    }
}
