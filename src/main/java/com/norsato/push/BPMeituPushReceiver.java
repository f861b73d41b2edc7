/*
 * Receives the push SDK's callbacks and turns each into app work. A tapped push is converted to a
 * NotificationBarPush and handed, with the raw PushInfo, to PushSchemeActivity. An arriving push
 * is queued as a SendNotificationTask on the slow executor, and that task calls back into
 * reportArrival. A new token drives AppPrefs bookkeeping: legacy GCM and stored unified tokens are
 * migrated by background tasks that update the prefs only after the server accepts the change.
 */
package com.norsato.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.util.LanguageHelper;
import com.norsato.util.TaskExecutor;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.pushkit.sdk.MeituPushReceiver;
import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.tormero.easycamera.beaytysnap.beautycam.PushSchemeActivity;

import app.config.AppPrefs;

public class BPMeituPushReceiver extends MeituPushReceiver {

    private static final String LOG_TAG = "BPMeituPushReceiver";

    /**
     * Extra key for the raw PushInfo; the converted push travels under
     * NotificationBroadcastReceiver.EXTRA_PUSH_NOTIFICATION in the same intent.
     */
    public static final String EXTRA_PUSH_INFO = "PUSH_INFO";


    @Override
    protected void onClickedPush(Context context, PushInfo pushInfo, PushChannel pushChannel) {
        // fromPushInfo returns null for a null PushInfo, so the notification extra can be null.
        NotificationBarPush notification = PushSchemeUrlBuilder.fromPushInfo(pushInfo);
        Intent i = new Intent(context, PushSchemeActivity.class);
        // NEW_TASK is needed because a receiver's context is not an Activity; SINGLE_TOP delivers
        // to an existing top instance instead of stacking another.
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(NotificationBroadcastReceiver.EXTRA_PUSH_NOTIFICATION, notification);
        i.putExtra(EXTRA_PUSH_INFO, pushInfo);
        context.startActivity(i);
    }

    @Override
    protected void onPush(Context context, PushInfo pushInfo, PushChannel pushChannel) {
        handlePush(context, pushInfo, pushChannel);
    }

    @Override
    protected void onReceiveToken(Context context, String token, PushChannel pushChannel) {
        Debug.h("MLog", "onReceiveToken");
        // An empty token returns before any task is queued or any pref is touched.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // Only FCM-channel tokens are sent to the uninstall-token task.
        if (pushChannel == PushChannel.FCM) {
            TaskExecutor.executeSlow(new UpdateServerUninstallTokenTask(this, "UpdateServerUninstallToken", context, token));
        }

        // A non-empty legacy GCM token is upgraded on every token callback until
        // UpdatePushTokenTask clears it on success.
        String gcmToken = AppPrefs.getGcmToken(context);
        // 【升级】 升级 GCM token 到 统一推送 token
        if (!TextUtils.isEmpty(gcmToken)) {
            TaskExecutor.executeSlow(new UpdatePushTokenTask(this, "UpdatePushTokenTask", context, gcmToken, token));
        }


        // 【存储】 存下 统一推送 token
        String oldToken = AppPrefs.getUnifiedPushToken(context);
        // Stored "A", new "B": upgrade task, which saves "B" only if the upgrade succeeds. Nothing
        // stored: save directly. Stored equals new: nothing happens.
        if (!TextUtils.isEmpty(oldToken) && !token.equals(oldToken)) {// 升级 统一推送 token 到 新的 统一推送 token
            TaskExecutor.executeSlow(new SavePushTokenTask(this, "SavePushTokenTask", context, oldToken, token));
        } else if (TextUtils.isEmpty(oldToken)) {
            AppPrefs.setUnifiedPushToken(context, token);
        }

    }


    private void handlePush(Context context, PushInfo pushInfo, PushChannel pushChannel) {
        Debug.h("MLog", "onPush :" + pushInfo);
        TaskExecutor.executeSlow(new SendNotificationTask(this, "SendNotificationTask", pushInfo, context));
    }

    /**
     * Called from SendNotificationTask with the push task id; logs the outpusharrival event with
     * that id and the current language.
     */
    final void reportArrival(Context context, String taskId) {
        Bundle bundle = new Bundle();
        bundle.putString("event_key", "到达量");
        bundle.putString("event_value", taskId);
        bundle.putString("language", LanguageHelper.getLanguageCode(context));
        FirebaseAnalyticsAgent.logEventWithParams(context, "outpusharrival", bundle);
        Log.d("MTFirebaseAnalytics", "outpusharrival:" + bundle);
    }

}
