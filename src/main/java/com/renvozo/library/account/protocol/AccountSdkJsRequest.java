package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.mtscript.MTScript;

/** A page command's request: its parameters come in the url's "data" JSON (read into a model by execute). */
public class AccountSdkJsRequest extends MTScript {
    public AccountSdkJsRequest(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /** The page sent its parameters as JSON ("data"), to be read into a model. */
    public boolean isCallbackRequired() {
        // True only when the url has a "data" parameter.
        return getParam("data") != null;
    }

    /** A model callback that also gets the page's raw "data" JSON (onReceiveJson) before the model. */
    public abstract class JsonModelCallback<T> extends ModelCallback<T> {
        public JsonModelCallback(Class<T> modelClass) {
            super(modelClass);
        }

        protected void onReceiveJson(String json) {
        }
    }

    public <T> void execute(ModelCallback<T> callback) {
        if (callback instanceof JsonModelCallback) {
            // A missing "data" is passed on as "{}", so onReceiveJson never gets null; the raw
            // JSON arrives before requestParams reads the model.
            String json = getParam("data");
            ((JsonModelCallback<T>) callback).onReceiveJson(json != null ? json : "{}");
        }
        requestParams(callback);
    }

    @Override
    public boolean execute() {
        // Reports handled; the reading happens in execute(ModelCallback).
        return true;
    }
}
