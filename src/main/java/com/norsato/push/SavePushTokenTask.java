/*
 * Background task that asks TokenUpgrader to move the server registration from the stored unified
 * token to the new one. It saves the new token only when that succeeds. A failed upgrade leaves
 * the old token stored, so the next token callback schedules the attempt again.
 */
package com.norsato.push;

import android.content.Context;

import com.norsato.util.task.NamedTask;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.token.TokenUpgrader;

import app.config.AppPrefs;

class SavePushTokenTask extends NamedTask {
    final BPMeituPushReceiver receiver;
    final Context context;
    final String savedToken;
    final String newToken;

    SavePushTokenTask(BPMeituPushReceiver receiver, String name, Context context, String savedToken, String newToken) {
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
            Debug.h("MLog", "UpgradeToken:oldToken");
            AppPrefs.setUnifiedPushToken(context, newToken);
        }
    }
}
