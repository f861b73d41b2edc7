/*
 * Background task that upgrades the server registration from the legacy GCM token to the unified
 * token. On success it blanks the stored GCM token, and BPMeituPushReceiver then stops scheduling
 * this task. On failure the GCM token remains, and the next token callback retries.
 */
package com.norsato.push;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.token.TokenUpgrader;

import app.config.AppPrefs;

class UpdatePushTokenTask extends NamedTask {
    final BPMeituPushReceiver receiver;
    final Context context;
    final String savedToken;
    final String newToken;

    UpdatePushTokenTask(BPMeituPushReceiver receiver, String name, Context context, String savedToken, String newToken) {
        super(name);
        this.receiver = receiver;
        this.context = context;
        this.savedToken = savedToken;
        this.newToken = newToken;
    }

    @Override
    public void run() {
        boolean result = TokenUpgrader.upgradeToken(context, savedToken, newToken);
        if (result) {
            Debug.h("MLog", "UpgradeToken:oldVersionToken");
            AppPrefs.setGcmToken(context, "");
        }
    }
}
