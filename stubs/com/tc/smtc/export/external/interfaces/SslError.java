// Stand-in for the X5 web view SDK (com.tc.smtc, not served): an SSL error of the platform web view.
package com.tc.smtc.export.external.interfaces;

public class SslError {
    private final android.net.http.SslError error;

    public SslError(android.net.http.SslError error) {
        this.error = error;
    }

    public int getPrimaryError() { return error.getPrimaryError(); }
    public String getUrl() { return error.getUrl(); }
}
