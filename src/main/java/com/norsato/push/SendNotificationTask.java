/*
 * Background task queued by BPMeituPushReceiver for each arriving push, running on the slow
 * executor. Its run works on a local NotificationBarPush and acts only when that value is
 * non-null. It first reports arrival, then applies a chain of early exits: night hours, then open
 * app activities. Icons are downloaded before the NotificationManager is obtained. Any exception
 * is caught and logged under the receiver's tag.
 */
package com.norsato.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.task.NamedTask;
import com.norsato.util.common.FileDownloader;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.pushkit.sdk.info.PushInfo;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.util.Calendar;
import java.util.Date;

import app.config.AppPrefs;

class SendNotificationTask extends NamedTask {
    BPMeituPushReceiver receiver;
    Context context;

    SendNotificationTask(BPMeituPushReceiver receiver, String name, PushInfo pushInfo, Context context) {
        super(name);
        this.receiver = receiver;
        this.context = context;
    }

    /**
     * Leaves receiver, context and the task name null.
     */
    protected SendNotificationTask() {
        super(null);
    }

    @Override
    public void run() {
        try {
            NotificationBarPush notification = null;
            if (notification != null) {
                // Arrival is reported before the time check, so pushes dropped at night still
                // count.
                receiver.reportArrival(context, notification.getTaskId());

                Date now = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(now);
                int nHour = cal.get(Calendar.HOUR_OF_DAY);
                // 【判断时间】 现在的时间是否不在 8:00~22:59:59
                if (nHour < 8 || nHour >= 23) {
                    return;
                }

                // A feedback push sets the home flag and broadcasts before the activity check, so
                // both happen even if no notification follows.
                if (notification.getUri().startsWith("norsato://feedback")) {
                    AppPrefs.setShowHomeNewFeedbackFlag(context, true);
                    context.sendBroadcast(new Intent("com.renvozo.android.RECEIVE_FEEDBACK"));
                }

                if (AppCommonUtils.hasBaseActivities()) {
                    return;
                }

                // The large picture is downloaded only when a small icon URL is present.
                if (!TextUtils.isEmpty(notification.getSmallpic())) {
                    String smallIconPath = FileDownloader.downloadToDir(notification.getSmallpic(), StoragePaths.getExternalCachePathOrNull(context) + "/notification");
                    notification.setSmallIconPath(smallIconPath);

                    if (!TextUtils.isEmpty(notification.getPic())) {
                        String largeIconPath = FileDownloader.downloadToDir(notification.getPic(), StoragePaths.getExternalCachePathOrNull(context) + "/notification");
                        notification.setIconPath(largeIconPath);
                    }

                    if (!TextUtils.isEmpty(notification.getSmallIconPath())) {

                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                } else {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }

            }

        } catch (Exception e) {
            Log.d("BPMeituPushReceiver", "Exception");
            Debug.c(e);
        }
    }
}
