// Stand-in for the X5 web view SDK (com.tc.smtc, not served): proceeds or cancels through the
// platform web view's android.webkit.SslErrorHandler.
package com.tc.smtc.export.external.interfaces;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    public SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() { handler.proceed(); }
    public void cancel() { handler.cancel(); }
}
