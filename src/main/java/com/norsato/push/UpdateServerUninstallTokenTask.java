/*
 * Named task queued by BPMeituPushReceiver only for FCM tokens, carrying the receiver, a context
 * and the token.
 */
package com.norsato.push;

import android.content.Context;

import com.norsato.util.task.NamedTask;

class UpdateServerUninstallTokenTask extends NamedTask {
    final BPMeituPushReceiver receiver;
    final Context context;
    final String token;

    UpdateServerUninstallTokenTask(BPMeituPushReceiver receiver, String name, Context context, String token) {
        super(name);
        this.receiver = receiver;
        this.context = context;
        this.token = token;
    }

    @Override
    public void run() {
    }
}
