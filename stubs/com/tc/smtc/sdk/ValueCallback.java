// Stand-in for the X5 web view SDK (com.tc.smtc, not served): a value callback, as android.webkit.ValueCallback.
package com.tc.smtc.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
