/*
 * Schedules two one-off broadcast alarms with the same action, told apart by a DATE_PUSH extra of
 * 1 or 2 and by PendingIntent request codes 0 and 1. Both are timed from a start moment: a fresh
 * call stores the current time as the start and resets the stored push state to 0, while
 * fromLastSave reuses the stored start. A push time still ahead gets an alarm, cancelling any
 * earlier one with the same code. A time already passed may instead be broadcast at once,
 * depending on the stored state.
 */
package com.norsato.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.renvozo.library.util.Debug.Debug;

import app.config.AppPrefs;

import java.util.Calendar;

/**
 * <p> 推送消息的管家，统一处理推送的逻辑
 */
public class PushScheduler {

    /**
     * 调度两条定时推送
     * @param context
     * @param fromLastSave 是否以上次保存的时间为基准进行推送
     */
    public static void scheduleDailyPush(Context context,boolean fromLastSave) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long start=System.currentTimeMillis();
        if (fromLastSave){
            start=AppPrefs.getPushTimeSave(context);
        }else {
            AppPrefs.setPushTimeSave(context,start);
            AppPrefs.setPushState(context,0);
        }
        // 第一条推送
        Intent intent10s = new Intent("com.tormero.easycamera.beaytysnap.beautycam.TenDaysPushNotification");
        intent10s.putExtra("DATE_PUSH",1);
        PendingIntent alarmIntent10s = PendingIntent.getBroadcast(context, 0, intent10s, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar calendar10s=Calendar.getInstance();
        calendar10s.setTimeInMillis(start);
        //距离当天结束的分钟数，再加上固定的分钟偏移，推送落在若干天后的21点
        int laster=(23-(calendar10s.get(Calendar.HOUR_OF_DAY)))*60;
        laster=laster+(60-calendar10s.get(Calendar.MINUTE));
        // Example: a start at 14:30:20 on day D gives laster = (23-14)*60 + (60-30) = 570 minutes,
        // which reaches the midnight after D. The 12960 minutes add 9 days and the 1260 minutes
        // add 21 hours, so the first push falls at 21:00:20 on D+10; the seconds of the start
        // carry through.
        calendar10s.add(Calendar.SECOND,(laster+12960+1260)*60);

        // 第二条推送
        Intent intent10d = new Intent("com.tormero.easycamera.beaytysnap.beautycam.TenDaysPushNotification");
        intent10d.putExtra("DATE_PUSH",2);
        PendingIntent alarmIntent10d = PendingIntent.getBroadcast(context, 1, intent10d, PendingIntent.FLAG_CANCEL_CURRENT);
        Calendar calendar10d=Calendar.getInstance();
        calendar10d.setTimeInMillis(start);
        // Same base plus 23040 minutes, which is 16 days, so the example above gives 21:00:20 on
        // D+17.
        calendar10d.add(Calendar.SECOND,(laster+23040+1260)*60);


        int pushState= AppPrefs.getPushState(context);
        if (pushState==0&&calendar10s.getTimeInMillis()<=System.currentTimeMillis()
                &&calendar10d.getTimeInMillis()>System.currentTimeMillis())
        {
            context.sendBroadcast(intent10s);
        }
        if (alarmMgr!=null&&calendar10s.getTimeInMillis()>System.currentTimeMillis()){
            try {
                alarmMgr.cancel(alarmIntent10s);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar10s.getTimeInMillis(), alarmIntent10s);
            }catch (Exception exception){
                Debug.c(exception);
            }
        }
        if (pushState==0||pushState==1){
            if (calendar10d.getTimeInMillis()<=System.currentTimeMillis()){
                context.sendBroadcast(intent10d);
            }
        }
        if (alarmMgr!=null&&calendar10d.getTimeInMillis()>System.currentTimeMillis()){
            try {
                alarmMgr.cancel(alarmIntent10d);
                alarmMgr.set(AlarmManager.RTC_WAKEUP, calendar10d.getTimeInMillis(), alarmIntent10d);
            }catch (Exception exception){
                Debug.c(exception);
            }
        }

    }
}
