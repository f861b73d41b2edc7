/*
 * Records push message ids in the preferences file "PUSHCONFIG" as two growing strings: received
 * ids under PUSH_IDS_KEY and executed ids under LOAD_PUSH_IDS_KEY. Each id is stored wrapped in
 * angle brackets, for example "<12>", and lookups are substring searches for that bracketed form.
 * Nothing is ever removed, and adding the same id twice appends it twice.
 */
package app.config;

import android.content.Context;

import com.norsato.util.common.SpManager;

public class PushStore {
    public final static String CONFIG_NAME = "PUSHCONFIG";
    public final static String PUSH_IDS_KEY = "PUSH_IDS";
    public final static String LOAD_PUSH_IDS_KEY = "LOAD_PUSH_IDS";
    private static SpManager store;

    private static synchronized SpManager getStore(Context context) {
        if (store == null) {
            store = new SpManager(context, CONFIG_NAME);
        }
        return store;
    }

    /**
     * 添加推送指令序号
     */
    public static void addPushId(Context context, int msgId) {
        SpManager store = getStore(context);
        String ids = store.getString3(PUSH_IDS_KEY, "");
        // The brackets keep ids apart, so checking 12 does not match inside "<112>".
        ids += "<" + msgId + ">";
        store.putString2(PUSH_IDS_KEY, ids);
    }

    /**
     * 该指令是否执行过
     */
    public static boolean hasLoadedPushId(Context context, int msgId) {
        String ids = getStore(context).getString3(LOAD_PUSH_IDS_KEY, null);
        return ids != null && ids.contains("<" + msgId + ">");
    }

    /**
     * 是否已经收到
     */
    public static boolean hasPushId(Context context, int msgId) {
        String ids = getStore(context).getString3(PUSH_IDS_KEY, null);
        return ids != null && ids.contains("<" + msgId + ">");
    }

    /**
     * 添加执行过的推送指令序号
     */
    public static void addLoadPushId(Context context, int msgId) {
        SpManager store = getStore(context);
        String ids = store.getString3(LOAD_PUSH_IDS_KEY, "");
        ids += "<" + msgId + ">";
        store.putString2(LOAD_PUSH_IDS_KEY, ids);
    }
}
