// Stand-in for the maker's webview SDK (com.renvozo.webview.mtscript, not served): links of the
// bridge's own "mtjs:" scheme are consumed; other unknown schemes are offered to the system.
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

public class MTJsScriptHandler {
    public static boolean handleJs(Activity activity, String url) {
        return url != null && url.startsWith("mtjs:");
    }

    public static void showUnknownScheme(Activity activity, String url) {
        if (activity == null || url == null) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
    }
}
