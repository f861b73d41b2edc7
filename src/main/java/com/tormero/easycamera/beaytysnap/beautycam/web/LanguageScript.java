/*
 * Answers a web page's request for the current language. execute takes the app's language code
 * from LanguageHelper, converts it with LanguageCodeUtil, and posts it back to the script's
 * handler through MTJs.postMessage before returning.
 */
package com.tormero.easycamera.beaytysnap.beautycam.web;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.norsato.util.LanguageHelper;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.BaseScript;

import foundation.feature.text.lang.LanguageCodeUtil;

/**
 * 向 H5 返回当前语言
 */
public class LanguageScript extends BaseScript {
    public LanguageScript(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    private String getLanguageCode() {
        final Application application = BaseApplication.getApplication();
        return LanguageCodeUtil.convert(LanguageHelper.getLanguageCode(application));
    }

    @Override
    public boolean execute() {
        String js = buildScript(getHandler(), getLanguageCode());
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
     * Builds the same message shape as the channel script, with the handler unquoted and the data
     * in single quotes. An empty code falls back to 'en', so the page always receives a value.
     */
    private String buildScript(String handler, String data) {
        return "javascript:MTJs.postMessage({" +
                "handler:" + handler + "," +
                "data: '" + (TextUtils.isEmpty(data) ? "en" : data) + "'" +
                "});";
    }
}
