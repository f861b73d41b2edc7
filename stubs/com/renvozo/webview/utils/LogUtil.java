// Stand-in for the maker's webview SDK (com.renvozo.webview.utils, not served): logging of the web
// view module (tag "CommonWebView" unless given).
package com.renvozo.webview.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "CommonWebView";

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }

    public static void onImageSaved(String path) {
        Log.i(TAG, "image saved: " + path);
    }

    public static void showTip(String tip) {
        Log.i(TAG, "tip: " + tip);
    }
}
