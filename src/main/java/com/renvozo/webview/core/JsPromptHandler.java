package com.renvozo.webview.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import com.renvozo.webview.mtscript.MTCommandSchemeHandler;

import org.json.JSONObject;

/**
 * Runs the messages a page sends through the MTJs bridge (a prompt starting with "MTJs:" and a
 * JSON object with a "command" and its "data") as mtcommand links.
 */
public class JsPromptHandler {
    static final String PREFIX = "MTJs:";
    private final CommonWebView webView;

    public JsPromptHandler(CommonWebView webView) {
        this.webView = webView;
    }

    public static boolean canHandle(String message) {
        return message != null && message.startsWith(PREFIX);
    }

    public boolean handle(String message, String defaultValue) {
        try {
            // Everything after the prefix must be one JSON object; any parse or handling error
            // returns false.
            JSONObject json = new JSONObject(message.substring(PREFIX.length()));
            String command = json.optString("command");
            // A message without a command is refused.
            if (command.isEmpty()) return false;
            Uri uri = Uri.parse("mtcommand://" + command).buildUpon()
                    .appendQueryParameter("data", json.optString("data")).build();
            // findActivity gives null when the view's context wraps no activity.
            return MTCommandSchemeHandler.handle(findActivity(webView.getContext()), webView, uri,
                    webView.getMTCommandScriptListener());
        } catch (Exception e) {
            return false;
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; a non-wrapper context ends the
        // search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
