/*
 * Answers a web page's request for platform and version. execute reads the last stored version
 * code from AppPrefs and posts it to the script's handler through MTJs.postMessage before
 * returning.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;

import app.config.AppPrefs;

/**
 * 向 H5 返回平台与应用当前版本
 */
public class VersionScript extends BaseScript {
    public VersionScript(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    @Override
    public boolean execute() {
        String js = buildScript(getHandler(), AppPrefs.getLastVersionCode(BaseApplication.getApplication()));
        if (!TextUtils.isEmpty(js)) {
            loadJs(js);
        }
        return true;
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    /**
     * Unlike the channel and language scripts, the payload sits under result rather than data. The
     * platform is fixed to 'android' and the int code is sent as a string, so 512 gives version:
     * '512'.
     */
    private String buildScript(String handler, int data) {
        return "javascript:MTJs.postMessage({" +
                "handler:" + handler + "," +
                "result: {" +
                "platform: 'android'," +
                "version: '" + data + "'" +
                "}" +
                "});";
    }
}
