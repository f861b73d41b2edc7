/*
 * Shows a network error dialog for an int result code and offers small connectivity and URL
 * helpers. showNetworkError picks the message through getNetworkErrorMessage and then builds a
 * prompt dialog with settings and cancel buttons. The dialog's click handling goes to
 * SettingsCallback together with the finish flag and the code. Any exception along the way is only
 * logged.
 */
package com.tormero.easycamera.beaytysnap.beautycam.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.norsato.util.Dialogs;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;

public class NetworkUtils {

    public static void showNetworkError(Activity mActivity, int networkResultCode, boolean isNeedFinish) {

        try {
            String tip = getNetworkErrorMessage(mActivity, networkResultCode);
            showNetworkErrorDialog(tip, mActivity, networkResultCode, isNeedFinish);
        } catch (Exception e) {
            Debug.c(e);
        }
    }


    /**
     * Codes -2 to -5 each select their own string, and any other code, including 0 or positive
     * values, keeps the generic unable_network text; for example -3 gives no_start_network.
     */
    private static String getNetworkErrorMessage(Activity mActivity, int networkResultCode) {
        String strTip = mActivity.getString(R.string.unable_network);
        if (networkResultCode == -5) {
            strTip = mActivity.getString(R.string.no_support_wap);
        } else if (networkResultCode == -2) {
            strTip = mActivity.getString(R.string.check_network);
        } else if (networkResultCode == -3) {
            strTip = mActivity.getString(R.string.no_start_network);
        } else if (networkResultCode == -4) {
            strTip = mActivity.getString(R.string.check_network_exception);
        }
        return strTip;
    }

    /**
     * 带确定取消的弹框
     */
    private static void showNetworkErrorDialog(String strTip, Activity mActivity, int networkResultCode, boolean isNeedFinish) {
        // The message is the chosen tip followed by the for_network_setup string, so every code's
        // text carries the same setup hint.
        Dialogs.showDialog(mActivity, mActivity.getString(R.string.prompt), strTip + mActivity.getString(R.string.for_network_setup),
                mActivity.getString(R.string.setting), mActivity.getString(R.string.cancel), new SettingsCallback(isNeedFinish, mActivity, networkResultCode));
    }

    /**
     * Same as showNetworkError with isNeedFinish fixed to false.
     */
    public static void showNetworkErrorWithoutRetry(Activity mActivity, int networkResultCode) {
        showNetworkError(mActivity, networkResultCode, false);
    }

    /**
     * WiFi是否可用
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();
            // True only for an active, connected network of TYPE_WIFI; no active network gives
            // false, and any exception, such as a null service, also yields false.
            return networkInfo != null && networkInfo.isConnected()
                    && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static String toHttpsUrl(String url) {
        if(!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            return url.replaceFirst("http", "https");
        }
        return url;
    }
}
