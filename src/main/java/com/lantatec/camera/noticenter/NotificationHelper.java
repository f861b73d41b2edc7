/*
 * Builds and posts local notifications on three channels. createchannel must run first: it stores
 * the NotificationManager in a static field that both posting methods use, and on Android O and
 * later it registers channels test_channel_01 to 03 with default, low and high importance. Each
 * post uses the counter NotID as both the notification id and the PendingIntent request code, then
 * increments it. Every post therefore appears as a separate notification, and its tap intent does
 * not replace an earlier one.
 */
package com.lantatec.camera.noticenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import android.support.v4.app.NotificationCompat;

import com.lantatec.camera.other.ModUtils;

public class NotificationHelper {
    /**
     * Null until createchannel runs; posting before then throws NullPointerException.
     */
    public static NotificationManager notificationManager;

    public static String id1 = "test_channel_01";
    public static String id2 = "test_channel_02";
    public static String id3 = "test_channel_03";
    /**
     * Starts at 1 and rises by one per post; because it is static it restarts at 1 with the
     * process, so later posts can reuse ids of notifications still shown and replace them.
     */
    static int NotID = 1;

    public static void createchannel(Context context) {
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; on older versions nothing is registered, and the
        // priority and vibration set on the builder apply instead.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            NotificationChannel mChannel = new NotificationChannel(id1,
                    context.getString(ModUtils.getIdString(context, "channel_name")),
                    NotificationManager.IMPORTANCE_DEFAULT);

            mChannel.setDescription(context.getString(ModUtils.getIdString(context, "channel_description")));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            // Values are milliseconds that alternate off and on, starting with a delay: wait 100,
            // vibrate 200, wait 300, vibrate 400, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Creating a channel again with an existing id updates only its name and description,
            // so changed light or vibration values here do not reach channels that already exist.
            notificationManager.createNotificationChannel(mChannel);

            mChannel = new NotificationChannel(id2,
                    context.getString(ModUtils.getIdString(context, "channel_name2")),
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(context.getString(ModUtils.getIdString(context, "channel_description2")));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);

            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);

            mChannel = new NotificationChannel(id3,
                    context.getString(ModUtils.getIdString(context, "channel_name2")),
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(context.getString(ModUtils.getIdString(context, "channel_description3")));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);
        }

    }

    public static void and5_notificaiton(Context context, Class activityclass, String message) {



        Intent notificationIntent = new Intent(context,
                activityclass);
        // The extra differs per post, for example iconmsg1 then iconmsg2, and the request code
        // NotID differs too, so each post gets its own PendingIntent.
        notificationIntent.putExtra("mytype", "iconmsg" + NotID);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NotID,
                notificationIntent,
                0);

        // PRIORITY_MAX and setVibrate affect only versions below O; from O on, the high-importance
        // id3 channel decides how the notification behaves.
        Notification noti = new NotificationCompat.Builder(context, id3)
                .setSmallIcon(ModUtils.getIdDrawable(context, "ic_launcher"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle("Lollipop notificaiton")
                .setContentText(message)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{
                        1000, 1000, 1000, 1000,1000
                })
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id3)
                .build();
        // Posts under the current NotID, then advances it so the next post does not replace this
        // one.
        notificationManager.notify(NotID, noti);
        NotID++;

    }

    public static void simplenoti(Context context,Class activityclass) {
        Intent notificationIntent = new Intent(context,
                activityclass);
        notificationIntent.putExtra("mytype", "simple" + NotID);
        PendingIntent contentIntent = PendingIntent.getActivity(context,NotID,
                notificationIntent,
                0);

        Notification noti = new NotificationCompat.Builder(context, id1)
                .setSmallIcon(ModUtils.getIdDrawable(context, "ic_launcher"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle("Marquee or Title")
                .setContentText("Message, this has only a small icon.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id2)
                .build();
        notificationManager.notify(NotID, noti);
        NotID++;
    }
}
