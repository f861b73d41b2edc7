/*
 * Receiver whose onReceive body is empty, so any broadcast delivered to it is accepted and
 * ignored.
 */
package com.tormero.easycamera.beaytysnap.beautycam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReferrerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
