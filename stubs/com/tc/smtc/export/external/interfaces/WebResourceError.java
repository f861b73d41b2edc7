// Stand-in for the X5 web view SDK (com.tc.smtc, not served): a load error of the platform web view.
package com.tc.smtc.export.external.interfaces;

public class WebResourceError {
    private final int errorCode;
    private final CharSequence description;

    public WebResourceError(int errorCode, CharSequence description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() { return errorCode; }
    public CharSequence getDescription() { return description; }
}
