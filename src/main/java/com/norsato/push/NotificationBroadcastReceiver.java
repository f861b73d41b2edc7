/*
 * Shows a local reminder notification when the scheduled ten-days broadcast arrives. The receiver
 * records which reminder fired in AppPrefs and rotates through three content strings using a
 * persisted index. It then posts the notification on NotificationSender's channel. Tapping it
 * opens PushSchemeActivity with the same extra a tapped server push carries. Every exception is
 * caught and logged, so a failing reminder never escapes onReceive.
 */
package com.norsato.push;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.PushSchemeActivity;

import app.config.AppPrefs;

@SuppressLint("SimpleDateFormat")
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Only intents with this action are handled; any other action is ignored.
     */
    public static final String ACTION_TEN_DAYS_PUSH = "com.tormero.easycamera.beaytysnap.beautycam.TenDaysPushNotification"; // 十天后
    public static final String EXTRA_DATE_PUSH = "DATE_PUSH";
    public static final int DATE_PUSH_FIRST = 1;
    public static final int DATE_PUSH_SECOND = 2;
    public static final String EXTRA_PUSH_NOTIFICATION = "PUSH_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions from showDatePush are passed to Debug.c instead of propagating out of the
        // receiver.
        try {
            if (ACTION_TEN_DAYS_PUSH.equals(intent.getAction())) {
                showDatePush(context, intent);
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    private void showDatePush(Context context, Intent intent) {
        NotificationBarPush notification = new NotificationBarPush();
        // A missing extra gives 0, which updates no push state. The same value serves as
        // notification id and PendingIntent request code, so the first and second reminders stay
        // separate.
        int datePush = intent.getIntExtra(EXTRA_DATE_PUSH, 0);
        if (datePush == DATE_PUSH_FIRST) {
            AppPrefs.setPushState(context, 1);
        } else if (datePush == DATE_PUSH_SECOND) {
            AppPrefs.setPushState(context, 2);
        }
        // The stored index cycles: 0 shows content1 and stores 1; 1 shows content2 and stores 2;
        // anything else shows content3 and stores 0.
        int pushResId = AppPrefs.getLastPushResId(context);
        int resId;
        if (pushResId == 0) {
            resId = R.string.notification_content1;
            AppPrefs.setLastPushResId(context, 1);
        } else if (pushResId == 1) {
            resId = R.string.notification_content2;
            AppPrefs.setLastPushResId(context, 2);
        } else {
            AppPrefs.setLastPushResId(context, 0);
            resId = R.string.notification_content3;
        }
        // The task id is the index before advancing, e.g. "0" when content1 is shown.
        notification.setTaskId(pushResId + "");
        notification.setTitle(context.getString(com.renvozo.hubble.R.string.app_name));
        notification.setUri("norsato://");
        notification.setContent(context.getString(resId));
        notification.setPushType(1);
        NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Channels are required from API 26; re-creating an existing channel id keeps the user's
        // importance setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NotificationSender.CHANNEL_ID, notification.getTitle(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A tap opens PushSchemeActivity with the push, as a tapped server push does.
        Intent clickIntent = new Intent(context, PushSchemeActivity.class).putExtra(EXTRA_PUSH_NOTIFICATION, notification);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the same
        // request code; auto-cancel removes the notification on tap.
        manager.notify(datePush, new NotificationCompat.Builder(context, NotificationSender.CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setContentIntent(PendingIntent.getActivity(context, datePush, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                .setAutoCancel(true)
                .build());
    }

}
