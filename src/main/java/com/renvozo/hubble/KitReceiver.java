package com.renvozo.hubble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvozo.hubble.log.MaatLogger;

/** Hears network changes (and the upload alarm) for the monitor. */
class KitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent logs the action as "null"; the receiver does nothing else.
        MaatLogger.getInstance().info("hubble receiver: " + (intent != null ? intent.getAction() : null));
    }
}
