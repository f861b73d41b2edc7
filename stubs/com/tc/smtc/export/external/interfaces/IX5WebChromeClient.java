// Stand-in for the X5 web view SDK (com.tc.smtc, not served): the custom (full-screen) view callback.
package com.tc.smtc.export.external.interfaces;

public interface IX5WebChromeClient {
    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
