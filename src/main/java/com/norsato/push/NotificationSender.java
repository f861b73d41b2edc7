/*
 * Holds the notification channel id "1" shared with NotificationBroadcastReceiver, plus two static
 * helpers. One helper expands an emoji marker in push text; the other logs the push-shown
 * analytics event.
 */
package com.norsato.push;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.util.LanguageHelper;
import com.renvozo.library.application.BaseApplication;
import com.niuniu.beautycam.R;

import java.io.Serializable;

public class NotificationSender implements Serializable {
    private static final long serialVersionUID = -5737624863215519775L;
    public static final String CHANNEL_ID = "1";


    /**
     * Replaces only the first "#0X" marker with the code point from the five hex digits after it.
     * For example, "a#0X00041b" gives start 1 and hex "00041" (65), so the result is "aAb".
     */
    private static String encodeEmojiString(String oldContent) {
        if (TextUtils.isEmpty(oldContent)) {
            return oldContent;
        }
        int indexStart = oldContent.indexOf("#0X");
        if (-1 == indexStart) {
            return oldContent;
        }
        try {
            String endName = oldContent.substring(indexStart + 3, indexStart + 8);
            String needRenameStr = oldContent.substring(0, indexStart);
            String endStr = oldContent.substring(indexStart + 8);
            int i = Integer.valueOf(endName, 16);
            char[] hexErroe = Character.toChars(i);
            String tempStr = new String(hexErroe);
            return needRenameStr + tempStr + endStr;
        } catch (Exception e) {
            // Too few characters or invalid hex falls back to the first reminder string.
            return BaseApplication.getApplication().getString(R.string.notification_content1);
        }
    }

    /**
     * Logs outpushappr with the task id and language, the shown counterpart of reportArrival's
     * outpusharrival.
     */
    private static void statisticsPushShow(Context context, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("event_key", "展示量");
        bundle.putString("event_value", id);
        bundle.putString("language", LanguageHelper.getLanguageCode(context));
        FirebaseAnalyticsAgent.logEventWithParams(context, "outpushappr", bundle);
    }
}
