// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): a page command
// of the app's web screens (its model handler is a ModelCallback).
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.listener.MTCommandScriptListener;

public abstract class WebCommandScript extends MTScript {
    /** The host screen's command listener the script reports to (a script may take the web view's own). */
    protected MTCommandScriptListener commandScriptListener;

    public WebCommandScript(Activity activity, CommonWebView webView, Uri protocolUri) {
        super(activity, webView, protocolUri);
    }

    public abstract class ModelHandler<T> extends ModelCallback<T> {
        public ModelHandler(Class<T> modelClass) {
            super(modelClass);
        }
    }
}
