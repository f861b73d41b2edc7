// Stand-in for the maker's push SDK receiver com.renvozo.pushkit.sdk.MeituPushReceiver. There is no push server
// here: the receiver reads a push from its broadcast's extras ("push_info" as a PushInfo, "push_token",
// "push_clicked") and hands it to the subclass; the subclass is registered for ACTION_PUSH.
package com.renvozo.pushkit.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.pushkit.sdk.info.PushChannel;
import com.renvozo.pushkit.sdk.info.PushInfo;

public abstract class MeituPushReceiver extends BroadcastReceiver {
    /** The broadcast the app's receiver subclass is registered for (manifest). */
    public static final String ACTION_PUSH = "com.renvozo.pushkit.sdk.PUSH";
    public static final String EXTRA_PUSH_INFO = "push_info";
    public static final String EXTRA_TOKEN = "push_token";
    public static final String EXTRA_CLICKED = "push_clicked";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String token = intent.getStringExtra(EXTRA_TOKEN);
        if (token != null) {
            onReceiveToken(context, token, PushChannel.FCM);
            return;
        }
        Object info = intent.getSerializableExtra(EXTRA_PUSH_INFO);
        if (info instanceof PushInfo) {
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) onClickedPush(context, (PushInfo) info, PushChannel.FCM);
            else onPush(context, (PushInfo) info, PushChannel.FCM);
        }
    }

    protected void onClickedPush(Context context, PushInfo pushInfo, PushChannel pushChannel) {
    }

    protected void onPush(Context context, PushInfo pushInfo, PushChannel pushChannel) {
    }

    protected void onReceiveToken(Context context, String token, PushChannel pushChannel) {
    }
}
