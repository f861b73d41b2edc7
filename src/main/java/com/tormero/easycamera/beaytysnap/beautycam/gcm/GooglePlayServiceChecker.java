/*
 * Decides when to show the Play services error dialog. It acts only when the network type is 1 and
 * the need-show flag is still set. The first call shows the dialog at once. Later calls show it
 * again only once five days have passed since the first dismissal, and then clear the flag for
 * good.
 */
package com.tormero.easycamera.beaytysnap.beautycam.gcm;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.renvozo.library.util.net.NetworkUtils;

public class GooglePlayServiceChecker {

    /**
     * 取消限制的间隔:5天
     */
    private static final int CANCEL_INTERVAL_MINUTES = (int) (60 * 24 * 5);

    public static void showGooglePlayDialogIfNeeded(Activity activity) {
        if(activity == null) return;
        // For any other network type, the method returns without reading or changing any
        // preference.
        if (NetworkUtils.getNetworkType(activity) != 1) {
            return;
        }

        if (GcmConfig.isNeedShowDialog(activity)) {
            // The first-time flag is cleared even when the dialog is not actually shown because
            // the result code is not 2.
            if (GcmConfig.isFirstTimeTp(activity)) {   //首次弹窗
                showGooglePlayErrorDialog(activity);
                GcmConfig.setFirstTimeTp(activity, false);
            } else {  //后续看距离首次取消是否到达可触发的间隔天数了
                long currentTimeMillis = System.currentTimeMillis();
                long firstCancelTime = GcmConfig.getFirstCancelTime(activity);

                // If the user never dismissed the first dialog, the cancel time is still 0 and
                // later calls show nothing.
                if (firstCancelTime != 0) {
                    // Five days is 7200 minutes. A dismissal exactly 7200 × 60000 ms ago gives
                    // 7200 and qualifies. Integer division truncates, so 7199.9 minutes gives 7199
                    // and does not.
                    int duringMinutes =
                            (int) ((currentTimeMillis - firstCancelTime) / 1000L / 60L);
                    if (duringMinutes>= CANCEL_INTERVAL_MINUTES) {
                        //跳出对话框
                        showGooglePlayErrorDialog(activity);
                        // After this one repeat, the flag stays false and the dialog is never
                        // offered again.
                        GcmConfig.setNeedShowDialog(activity, false);
                    }
                }
            }
        }
    }


    private static void showGooglePlayErrorDialog(final Activity activity) {
        // Only result code 2 produces a dialog, shown with request code 10. Any other code shows
        // nothing, but the caller still updates its flags.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode == 2) {
            // Any exception from building or showing the dialog is caught and dropped, so the
            // caller's flag updates still go ahead.
            try {
                Dialog errorDialog =
                        GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 10);
                errorDialog.setOnDismissListener(new CancelTimeDismissListener(activity));
                errorDialog.show();

            } catch (Exception e) {
            }
        }
    }
}
