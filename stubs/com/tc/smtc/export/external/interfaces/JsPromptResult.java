// Stand-in for the X5 web view SDK (com.tc.smtc, not served): answers a JavaScript prompt through
// the platform web view's android.webkit.JsPromptResult.
package com.tc.smtc.export.external.interfaces;

public class JsPromptResult {
    private final android.webkit.JsPromptResult result;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        this.result = result;
    }

    public void confirm() { result.confirm(); }
    public void confirm(String value) { result.confirm(value); }
    public void cancel() { result.cancel(); }
}
