// Stand-in for the maker's webview SDK (com.renvozo.webview.utils, not served): URL checks.
package com.renvozo.webview.utils;

public class UrlUtil {
    /** The bridge script is given to web pages (http, https, file), not to blank or data pages. */
    public static boolean shouldLoadJs(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"));
    }
}
