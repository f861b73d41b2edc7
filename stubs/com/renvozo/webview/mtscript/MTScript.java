// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): a command whose
// parameters are a JSON object in the URI's "data" parameter, read into a model class.
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.renvozo.webview.core.CommonWebView;

public abstract class MTScript extends BaseScript {
    public MTScript(Activity activity, CommonWebView webView, Uri protocolUri) {
        super(activity, webView, protocolUri);
    }

    public abstract class ModelCallback<T> {
        private final Class<T> modelClass;

        public ModelCallback(Class<T> modelClass) {
            this.modelClass = modelClass;
        }

        public abstract void onReceiveModel(T model);
    }

    /** Reads the "data" parameter into the callback's model (null when absent or not JSON). */
    public <T> void requestParams(ModelCallback<T> callback) {
        T model = null;
        String json = getParam("data");
        if (json != null) {
            try {
                model = new Gson().fromJson(json, callback.modelClass);
            } catch (RuntimeException e) {
                model = null;
            }
        }
        callback.onReceiveModel(model);
    }
}
