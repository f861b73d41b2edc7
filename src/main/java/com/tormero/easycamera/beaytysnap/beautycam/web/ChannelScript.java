/*
 * Answers a web page's request for the app's channel ID. execute reads the ID from RequestSigner,
 * wraps it in an MTJs.postMessage call addressed to the script's handler, and loads that call into
 * the web view before returning.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.util.RequestSigner;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;

/**
 * 向 H5 返回 channelId
 */
public class ChannelScript extends BaseScript {
    public ChannelScript(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    private String getChannelId() {
        return RequestSigner.getChannelId();
    }

    @Override
    public boolean execute() {
        String js = buildScript(getHandler(), getChannelId());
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
     * The handler is inserted without quotes and the data inside single quotes. An empty ID is
     * sent as '0', so handler 3 with no ID gives data: '0'.
     */
    private String buildScript(String handler, String data) {
        return "javascript:MTJs.postMessage({" +
                "handler:" + handler + "," +
                "data: '" + (TextUtils.isEmpty(data) ? "0" : data) + "'" +
                "});";
    }
}
