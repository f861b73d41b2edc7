/*
 * Handles the action button of a push dialog by choosing a destination from the push item: type 4
 * and linkTarget 2 both open the link with an ACTION_VIEW intent and show an open_failed toast
 * when starting it throws, linkTarget 1 goes to WebLinkHandler or WebActivity, and anything else
 * only logs. Each path logs an "inpushyes" event keyed by the push id, and the dialog is dismissed
 * after every path, including failed launches.
 */
package com.norsato.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.zenraria.ZenraRiaManager;
import com.norsato.push.bean.PushItem;
import com.norsato.statistics.MtAnalyticsAgent;
import com.norsato.util.common.ToastUtil;
import com.renvozo.library.util.Debug.Debug;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebActivity;
import com.tormero.easycamera.beaytysnap.beautycam.web.WebLinkHandler;

final class PushActionListener implements View.OnClickListener {
    final PushItem message;
    final Activity activity;
    final Dialog dialog;

    PushActionListener(PushItem message, Activity activity, Dialog dialog) {
        this.message = message;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // type is checked before linkTarget, so a type 4 item takes this branch whatever its
        // linkTarget holds.
        if (message.type == 4) {  // 直接下载
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(message.link));
                activity.startActivity(intent);
            } catch (Exception e) {
                Debug.c(e);
                ToastUtil.showTipWithDuration(activity, R.string.open_failed, Toast.LENGTH_LONG);
            }

            // Logged after the try, so the event is recorded even when the launch failed and the
            // toast was shown; pushId + "" turns the id into its string value.
            MtAnalyticsAgent.logEventKeyValue("inpushyes", "启动下载", message.pushId + "");
        } else if (message.linkTarget == 1) {
            // Links ZenraRiaManager can handle go to WebLinkHandler. Anything else, including
            // an empty link, opens in WebActivity, and only that path is logged.
            if (!TextUtils.isEmpty(message.link) && ZenraRiaManager.canHandleLink(message.link)) {
                WebLinkHandler.openUri(activity, Uri.parse(message.link));
            } else {
                intent.setClass(activity, WebActivity.class);
                intent.putExtra("url", message.link);
                activity.startActivity(intent);
                //统计
                MtAnalyticsAgent.logEventKeyValue("inpushyes", "WebView", message.pushId + "");
            }
        } else if (message.linkTarget == 2) {// 外链
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(message.link));
                activity.startActivity(intent);
            } catch (Exception e) {
                Debug.c(e);
                ToastUtil.showTipWithDuration(activity, R.string.open_failed, Toast.LENGTH_LONG);
            }

            MtAnalyticsAgent.logEventKeyValue("inpushyes", "WebView", message.pushId + "");
        } else {
            // Other linkTarget values open nothing; only the notification event is logged.
            MtAnalyticsAgent.logEventKeyValue("inpushyes", "消息通知", message.pushId + "");
        }

        dialog.dismiss();

    }
}
