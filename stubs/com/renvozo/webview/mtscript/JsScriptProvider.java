// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): the script that
// gives a page the MTJs bridge; a message goes to the app as a prompt starting with "MTJs:".
package com.renvozo.webview.mtscript;

import com.renvozo.webview.core.CommonWebView;

public class JsScriptProvider {
    private static final String BRIDGE = "window.MTJs=window.MTJs||{postMessage:function(m){"
            + "return prompt('MTJs:'+JSON.stringify(m));}};";

    public static String getInitScript() {
        return "javascript:" + BRIDGE;
    }

    public static String getInitScript(CommonWebView webView) {
        return getInitScript();
    }

    /** The bridge script for evaluateJavascript (no "javascript:" prefix). */
    public static String getInitScriptWithUrl() {
        return BRIDGE;
    }
}
