// Stand-in for the maker's webview SDK (com.renvozo.webview.a, not served): the app side of the
// page bridge (share, login check, open page, toolbar, HTTP requests).
package com.renvozo.webview.a;

import android.content.Context;

import com.renvozo.webview.mtscript.PageHttpCallback;
import com.renvozo.webview.mtscript.ToolbarStyle;

import java.util.HashMap;

public interface AppCommandBridge {
    /** The result of a download the page asked for. */
    interface a_2 {
        void onSuccess();

        void onError();
    }

    /** The result of a share the page asked for. */
    interface b_2 {
        void a(boolean success);
    }

    void a(Context context, String shareChannel, String shareTitle, String shareText, String sharePlatform, b_2 commandCallback);

    boolean b(Context context, String from);

    void a(Context context, String shareUrl, String shareThumbnail, int type, b_2 commandCallback);

    void a(Context context, String url, HashMap<String, String> headers);

    void a(Context context, boolean show, String url, String title, ToolbarStyle toolbarStyle);

    String a(Context context, String url, HashMap<String, String> parameter, HashMap<String, String> headers, PageHttpCallback requestCallback);

    String a(Context context, String url, HashMap<String, String> headers, PageHttpCallback requestCallback);

    /** Downloads url into the file at path. */
    void a(Context context, String url, String path, a_2 downloadCallback);

    /** The page's close state. */
    void b(Context context, boolean visible);

    /** Shows or hides the screen's loading view. */
    void a(Context context, boolean visible);

    /** Opens the camera with the page's action config (JSON). */
    boolean a(Context context, String actionConfigJson);
}
