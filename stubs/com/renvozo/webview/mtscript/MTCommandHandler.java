// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): handlers of
// page links that the app takes over; none is registered unless the app adds one.
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;

import java.util.ArrayList;

public abstract class MTCommandHandler {
    private static final ArrayList<MTCommandHandler> HANDLERS = new ArrayList<>();

    public static synchronized ArrayList<MTCommandHandler> getHandlers() {
        return HANDLERS;
    }

    public static synchronized void register(MTCommandHandler handler) {
        HANDLERS.add(handler);
    }

    public abstract boolean canHandle(CommonWebView webView, Uri uri);

    public abstract boolean handle(Activity activity, CommonWebView webView, Uri uri);
}
