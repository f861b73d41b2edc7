/*
 * A named task that creates the activity's FinishReceiver and registers it with the local
 * broadcast manager for one app-specific action. Both the manager and the receiver are stored in
 * the activity's fields, so the activity holds the exact instance that was registered.
 */
package com.tormero.easycamera.beaytysnap.beautycam.start;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.norsato.util.task.NamedTask;

class RegisterReceiverTask extends NamedTask {

    final StartUpAdvertActivity activity;

    RegisterReceiverTask(StartUpAdvertActivity activity, String name) {
        super(name);
        this.activity = activity;
    }

    @Override
    public void execute() {
        activity.localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tormero.easycamera.beaytysnap.beautycam.AnotherBroadcastReceiver");
        // activity.new is required because FinishReceiver is an inner class bound to that activity
        // instance.
        activity.finishReceiver = activity.new FinishReceiver();
        activity.localBroadcastManager.registerReceiver(activity.finishReceiver, intentFilter);
    }
}
