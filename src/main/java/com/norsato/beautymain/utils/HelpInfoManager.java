/*
 * Fetches help info in the background through PullHelpInfoTask. After a successful pull, that task
 * stores the raw list JSON in a shared preferences file, and this class exposes it.
 */
package com.norsato.beautymain.utils;

import android.content.Context;

import com.norsato.beautymain.data.BeautyHelpInfo;
import com.norsato.util.TaskExecutor;
import com.norsato.util.common.SpManager;
import com.renvozo.grace.http.BaseHttpClient;
import com.renvozo.library.application.BaseApplication;

import java.util.Map;

public class HelpInfoManager {

    public static final String KEY_HELP_INFO = "KEY_HELP_INFO";
    private static final String PREFS_NAME = "HelpInfo";
    private static SpManager prefs;
    private static final String TAG_PULL = "PULL_HELP_INFO";
    private static final String KEY_CODE = "code";
    private static final String KEY_DATA = "data";
    private static final String KEY_LIST = "list";
    private static final String KEY_MSG = "msg";
    private static final String HTTP_GET = "GET";

    /**
     * Synchronized so that concurrent callers share one SpManager; the context is used only on the
     * first call.
     */
    static synchronized SpManager getPrefs(Context context) {
        if (prefs == null) {
            prefs = new SpManager(context, PREFS_NAME);
        }
        return prefs;
    }

    public static void loadHelpInfo(String url, HelpInfoCallback callback) {
        TaskExecutor.executeSlow(new PullHelpInfoTask("LoadBeautyHelpInfoTask", url, callback));
    }

    public static void pullHelpInfo() {
        // Passes to BaseHttpClient.c().a the same tag that PullHelpInfoTask attaches to its
        // request.
        BaseHttpClient.c().a(TAG_PULL);
    }

    public static String getCachedHelpInfo() {
        // Returns the last stored list JSON, or an empty string before any successful pull.
        return getPrefs(BaseApplication.getApplication()).getString(KEY_HELP_INFO, "");
    }

    public interface HelpInfoCallback {

        void onSuccess(Map<String, BeautyHelpInfo> data);

        void onError(int code, String msg);
    }
}
